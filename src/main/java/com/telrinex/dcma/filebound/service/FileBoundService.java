package com.telrinex.dcma.filebound.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.id.BatchInstanceID;

/**
 * Service of the FileBound export plug-in.
 */
public interface FileBoundService {

	/**
	 * Exports the documents of a batch instance to FileBound.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param processName {@link String} the workflow step
	 * @throws DCMAException when the export fails
	 */
	void exportContent(BatchInstanceID batchInstanceID, String processName) throws DCMAException;
}
