package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Domain object of a report of a reports folder.
 */
@Entity
@Table(name = "report")
public class Report extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side. A report appears in its folder's childReports only through this field.
	 */
	@ManyToOne
	@JoinColumn(name = "reports_folder_id")
	private ReportsFolder reportsFolder;

	@Column(name = "folder_name")
	private String folderName;

	@Column(name = "default_folder_path")
	private String defaultFolderPath;

	/**
	 * Inverse side with cascade and orphan removal: saving or deleting the report does the same to
	 * its sub-reports, and dropping one from the list deletes it. Set each sub-report's report
	 * field too.
	 */
	@OneToMany(mappedBy = "report", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<SubReport> subReports = new ArrayList<SubReport>();

	public ReportsFolder getReportsFolder() {
		return reportsFolder;
	}

	public void setReportsFolder(final ReportsFolder reportsFolder) {
		this.reportsFolder = reportsFolder;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(final String folderName) {
		this.folderName = folderName;
	}

	public String getDefaultFolderPath() {
		return defaultFolderPath;
	}

	public void setDefaultFolderPath(final String defaultFolderPath) {
		this.defaultFolderPath = defaultFolderPath;
	}

	public List<SubReport> getSubReports() {
		return subReports;
	}

	public void setSubReports(final List<SubReport> subReports) {
		this.subReports = subReports;
	}
}
