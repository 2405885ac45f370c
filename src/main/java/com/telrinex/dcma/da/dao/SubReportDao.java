package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.ReportsFolder;
import com.telrinex.dcma.da.domain.SubReport;

import java.util.List;

/**
 * This interface is used to fetch reports mapped to any role.
 * 
 */

public interface SubReportDao extends Dao<SubReport> {

	/**
	 * This method will fetch all the parent, sub-parent and sub- folders.
	 * 
	 * @return {@link List<ReportsFolder>}
	 */
	List<ReportsFolder> getAllFolders();

	/**
	 * This method will fetch parent, sub-parent folder of a given level.
	 * 
	 * @param level - int
	 * @param folderId - int
	 * @return {@link List<ReportsFolder>}
	 */
	List<ReportsFolder> getNReportFolders(int level, int folderId);
	
}
