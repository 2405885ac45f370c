package com.telrinex.dcma.monitor.service;

import com.telrinex.dcma.core.common.TelrinexService;
import com.telrinex.dcma.core.common.EventType;
import com.telrinex.dcma.da.id.BatchClassID;

import org.springframework.context.SmartLifecycle;

/**
 * This Interface provides the functionality to monitor the directories of batch classes.
 * 
 */
public interface FolderMonitorService extends SmartLifecycle, TelrinexService {
	
	
	/**
	 * This method creates the inspections for the given batch class ID.
	 * 
	 * @param batchClassID
	 * @param eventType
	 * 
	 */
	void monitorBatchClass(final BatchClassID batchClassID, final EventType eventType);
	
	/**
	 * remove the watch for the given batch class folder monitor service
	 * 
	 * @param batchClassID
	 * 
	 */
	void removeWatchFromBatchClass(final String batchClassID);
	
	/**
	 * Starts monitoring the directory.
	 * 
	 */
	void startFolderMonitorService();
	
	/**
	 * Add watch for a particular batch class.
	 * 
	 * @param rootPath
	 * @param batchClassID
	 */
	void addWatchForBatchClass(final String rootPath, final String batchClassID);
	
	/**
	 * Re-adds watches in case of Cluster.
	 *
	 */
	void reAddWatch(); 
	
	/**
	 * Monitors the batches.
	 */
	void monitorBatches();
}
