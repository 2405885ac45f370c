package com.telrinex.gxt.uploadbatch.client;

import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.uploadbatch.shared.UploadBatchMetaData;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * Each method mirrors one in UploadBatchService, taking a callback in place of the return value.
 */
public interface UploadBatchServiceAsync extends DCMARemoteServiceAsync {

	void getUploadBatchMetaData(AsyncCallback<UploadBatchMetaData> callback);

	void getUploadedFiles(AsyncCallback<List<String>> callback);

	void deleteUploadedFile(String fileName, AsyncCallback<Boolean> callback);

	/**
	 * The callback receives the name of the folder handed over. A UIException thrown by the server
	 * arrives in onFailure.
	 */
	void finishBatch(String batchClassIdentifier, String batchName, AsyncCallback<String> callback);
}
