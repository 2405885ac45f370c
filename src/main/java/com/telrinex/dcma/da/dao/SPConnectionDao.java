package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.SPConnection;

import java.util.List;

/**
 * 
 * SPConnectionDao
 */
public interface SPConnectionDao extends CacheableDao<SPConnection> {
	
	/**
	 * @param id long
	 * @return SPConnection
	 */
	SPConnection getSPConnectionById(long id);
	
	/**
	 * @param fileName String
	 * @param batch {@link BatchClass}
	 * @return SPConnection
	 */
	SPConnection getSPConnectionByNameAndBatchClass(String fileName, BatchClass batch);
	
	/**
	 * @param fileName String
	 * @param batch {@link BatchClass}
	 * @return SPConnection
	 */
	SPConnection getLoadedSPConnectionByNameAndBatchClass(String fileName, BatchClass batch);
	
	/**
	 * <p>
	 * Get all records of SPConnection for a batch class.
	 * </p>
	 * 
	 * @param batch {@link BatchClass}
	 * @return List<SPConnection>
	 */
	List<SPConnection> getAllSPConnectionsByBatchClass(BatchClass batch);
	
	/**
	 * <p>
	 * Get all loaded records of SPConnection for a batch class.
	 * </p>
	 * 
	 * @param batch {@link BatchClass}
	 * @return List<SPConnection>
	 */
	List<SPConnection> getAllLoadedSPConnectionsByBatchClass(BatchClass batch);
	
	/**
	 * <p>
	 * Get all records of SPConnection.
	 * </p>
	 * 
	 * @return List<SPConnection>
	 */
	List<SPConnection> getAllSPConnections();
	
	/**
	 * <p>
	 * Get all loaded records of SPConnection.
	 * </p>
	 * 
	 * @return List<SPConnection>
	 */
	List<SPConnection> getAllLoadedSPConnections();
	
	/**
	 * <p>
	 * Add new record of SPConnection in database.
	 * </p>
	 */
	void insertSPConnection(SPConnection spConnection);
	
	/**
	 * <p>
	 * Update/Modify record of SPConnection in database.
	 * </p>
	 */
	void updateSPConnection(SPConnection spConnection);
	
	/**
	 * <p>
	 * Delete record of SPConnection in database.
	 * </p>
	 */
	void removeSPConnection(SPConnection spConnection);
}
