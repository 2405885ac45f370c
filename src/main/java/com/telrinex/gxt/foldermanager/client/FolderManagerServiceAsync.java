package com.telrinex.gxt.foldermanager.client;

import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * Each method mirrors one in FolderManagerService, taking a callback in place of the return value.
 */
public interface FolderManagerServiceAsync extends DCMARemoteServiceAsync {

	/**
	 * GWT RPC needs this interface to match FolderManagerService method for method, with the
	 * callback last. A change on one side must be made on the other.
	 */
	void getFolderContents(String folderPath, AsyncCallback<List<FolderManagerDTO>> callback);

	void openFile(String filePath, FileType fileType, AsyncCallback<FileEditorWrapper> callback);

	void saveEditorFile(String filePath, FileType fileType, String fileData, AsyncCallback<Boolean> callback);

	/**
	 * UIException and transport errors arrive in the callback's onFailure.
	 */
	void closeFile(String lockIdentifier, AsyncCallback<Boolean> callback);

	void createNewFolder(String folderPath, String folderName, AsyncCallback<Boolean> callback);

	void renameFile(String filePath, String newName, AsyncCallback<Boolean> callback);

	void deleteFiles(String folderPath, List<String> fileNames, AsyncCallback<Boolean> callback);
}
