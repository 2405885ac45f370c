package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.ReportsFolder;

import java.util.List;

/**
 * Service of {@link ReportsFolder}.
 */
public interface ReportsFolderService {

	/**
	 * @return all report folders with their reports and sub reports loaded
	 */
	List<ReportsFolder> getAllFoldersEagerly();

	/**
	 * @return the folder marked as default, null when none is
	 */
	ReportsFolder getDefaultReportFolder();

	/**
	 * @param reportsFolder {@link ReportsFolder}
	 * @param hostURI {@link String} address of the report server
	 * @return the address of the first sub report of the first report of the folder, null when the folder has none
	 */
	String getDefaultReportFolderPath(ReportsFolder reportsFolder, String hostURI);
}
