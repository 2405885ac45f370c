package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.dao.hibernate.HibernateDao;
import com.telrinex.dcma.da.domain.Report;
import com.telrinex.dcma.da.domain.ReportsFolder;
import com.telrinex.dcma.da.domain.SubReport;
import com.telrinex.dcma.da.service.ReportsFolderService;

import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link ReportsFolderService}.
 */
@Service
public class ReportsFolderServiceImpl extends HibernateDao<ReportsFolder> implements ReportsFolderService {

	/**
	 * Orders folders by id and loads each folder's reports and sub reports while the session is
	 * open.
	 */
	@Override
	@Transactional(readOnly = true)
	public List<ReportsFolder> getAllFoldersEagerly() {
		final DetachedCriteria criteria = criteria();
		criteria.addOrder(Order.asc("id"));
		final List<ReportsFolder> folders = find(criteria);
		for (final ReportsFolder folder : folders) {
			load(folder);
		}
		return folders;
	}

	@Override
	@Transactional(readOnly = true)
	public ReportsFolder getDefaultReportFolder() {
		final DetachedCriteria criteria = criteria();
		criteria.add(Restrictions.eq("defaultFolder", true));
		final ReportsFolder folder = findSingle(criteria);
		if (null != folder) {
			load(folder);
		}
		return folder;
	}

	/**
	 * Not transactional, so the folder's reports and sub reports must already be loaded, for
	 * example by getDefaultReportFolder. Gives null for a null folder or when no report has sub
	 * reports.
	 */
	@Override
	public String getDefaultReportFolderPath(final ReportsFolder reportsFolder, final String hostURI) {
		String path = null;
		if (null != reportsFolder) {
			for (final Report report : reportsFolder.getChildReports()) {
				final List<SubReport> subReports = report.getSubReports();
				if (!subReports.isEmpty()) {
					// The path is the host, context path and report folder path joined with no
					// separators, then '.' and the first sub report path, so "A", "B", "C" and "D"
					// give "ABC.D". The first report with any sub report wins.
					path = hostURI + reportsFolder.getDefaultContextPath() + report.getDefaultFolderPath() + '.'
							+ subReports.get(0).getDefaultReportPath();
					break;
				}
			}
		}
		return path;
	}

	/**
	 * Loads the reports and sub reports of the folder.
	 * 
	 * @param folder {@link ReportsFolder}
	 */
	private void load(final ReportsFolder folder) {
		for (final Report report : folder.getChildReports()) {
			for (final SubReport subReport : report.getSubReports()) {
				Hibernate.initialize(subReport.getParentId());
			}
		}
	}
}
