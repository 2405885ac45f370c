package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a sub report of a report.
 */
@Entity
@Table(name = "sub_report")
public class SubReport extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Loaded eagerly with the sub report by JPA default.
	 */
	@ManyToOne
	@JoinColumn(name = "report_id")
	private Report report;

	@Column(name = "report_name")
	private String reportName;

	@Column(name = "default_report_path")
	private String defaultReportPath;

	/**
	 * Self reference holding the parent sub report entity, not its key; its key is written to
	 * parent_id, and null leaves that column empty.
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private SubReport parentId;

	public Report getReport() {
		return report;
	}

	public void setReport(final Report report) {
		this.report = report;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(final String reportName) {
		this.reportName = reportName;
	}

	public String getDefaultReportPath() {
		return defaultReportPath;
	}

	public void setDefaultReportPath(final String defaultReportPath) {
		this.defaultReportPath = defaultReportPath;
	}

	public SubReport getParentId() {
		return parentId;
	}

	public void setParentId(final SubReport parentId) {
		this.parentId = parentId;
	}
}
