package com.telrinex.dcma.monitor.service;

import java.io.File;

/**
 * FolderWaitService is used to wait until the files inside the specified directory are copied completely.
 * 
 */
public interface FolderWaitService {

	/**
	 * Waits for copy competion of the folder specified.
	 * 
	 * @param file
	 */
	void waitForCopyCompetion(File file);

}
