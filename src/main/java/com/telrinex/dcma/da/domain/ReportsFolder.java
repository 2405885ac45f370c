package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Domain object of a folder of reports.
 */
@Entity
@Table(name = "reports_folder")
public class ReportsFolder extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "folder_name")
	private String folderName;

	@Column(name = "default_context_path")
	private String defaultContextPath;

	@Column(name = "host_uri_path")
	private String hostURIPath;

	/**
	 * JPQL uses the field name level, while SQL uses folder_level. Primitive, so an unset level is
	 * 0.
	 */
	@Column(name = "folder_level")
	private int level;

	/**
	 * Nothing here keeps a single default folder, so several rows may carry true.
	 */
	@Column(name = "default_folder")
	private boolean defaultFolder;

	/**
	 * Deleting the folder cascades to its reports and on to their sub-reports, and removing a
	 * report from this list deletes it. Each report's reportsFolder must point here for the link
	 * to persist.
	 */
	@OneToMany(mappedBy = "reportsFolder", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<Report> childReports = new ArrayList<Report>();

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(final String folderName) {
		this.folderName = folderName;
	}

	public String getDefaultContextPath() {
		return defaultContextPath;
	}

	public void setDefaultContextPath(final String defaultContextPath) {
		this.defaultContextPath = defaultContextPath;
	}

	public String getHostURIPath() {
		return hostURIPath;
	}

	public void setHostURIPath(final String hostURIPath) {
		this.hostURIPath = hostURIPath;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(final int level) {
		this.level = level;
	}

	public boolean isDefaultFolder() {
		return defaultFolder;
	}

	public void setDefaultFolder(final boolean defaultFolder) {
		this.defaultFolder = defaultFolder;
	}

	public List<Report> getChildReports() {
		return childReports;
	}

	public void setChildReports(final List<Report> childReports) {
		this.childReports = childReports;
	}
}
