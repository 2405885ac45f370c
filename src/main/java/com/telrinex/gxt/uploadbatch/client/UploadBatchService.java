package com.telrinex.gxt.uploadbatch.client;

import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.uploadbatch.shared.UploadBatchMetaData;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * RPC service of the upload batch screen: the batch classes the user may upload to, the files uploaded so far, and the
 * hand-over of the uploaded files to a batch class as a new batch.
 */
@RemoteServiceRelativePath("uploadBatchService")
public interface UploadBatchService extends DCMARemoteService {

	/**
	 * @return {@link UploadBatchMetaData} the batch classes of the user ("identifier - description" to identifier) and their
	 *         priorities.
	 */
	UploadBatchMetaData getUploadBatchMetaData();

	/**
	 * @return {@link List} of the names of the files uploaded for the current batch.
	 */
	List<String> getUploadedFiles();

	/**
	 * Deletes an uploaded file of the current batch.
	 * 
	 * @param fileName {@link String}
	 * @return true if deleted.
	 */
	Boolean deleteUploadedFile(String fileName);

	/**
	 * Hands the uploaded files to the batch class, which picks them up as a new batch instance.
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @param batchName {@link String} name of the batch (of the folder handed over), a generated one when empty.
	 * @return {@link String} name of the folder handed over.
	 * @throws UIException when nothing was uploaded, the name is not valid or the hand-over fails.
	 */
	String finishBatch(String batchClassIdentifier, String batchName) throws UIException;
}
