package com.telrinex.gxt.foldermanager.client;

import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * RPC service of the folder manager: browses the batch data (shared) folder and edits its text files.
 */
@RemoteServiceRelativePath("folderManagerService")
public interface FolderManagerService extends DCMARemoteService {

	/**
	 * @param folderPath {@link String} path of a folder, relative to the shared folder ("" for the shared folder itself).
	 * @return {@link List} of {@link FolderManagerDTO} the files and folders in it.
	 * @throws UIException when the folder cannot be read.
	 */
	List<FolderManagerDTO> getFolderContents(String folderPath) throws UIException;

	/**
	 * Opens a text file for editing, locking it until it is closed.
	 * 
	 * @param filePath {@link String} path of the file, relative to the shared folder.
	 * @param fileType {@link FileType} kind of the file.
	 * @return {@link FileEditorWrapper} the content of the file and the identifier of its lock.
	 * @throws UIException when the file cannot be edited or is being edited.
	 */
	FileEditorWrapper openFile(String filePath, FileType fileType) throws UIException;

	/**
	 * @param filePath {@link String} path of the file, relative to the shared folder.
	 * @param fileType {@link FileType} kind of the file.
	 * @param fileData {@link String} the new content.
	 * @return true once written.
	 * @throws UIException when the file cannot be written.
	 */
	Boolean saveEditorFile(String filePath, FileType fileType, String fileData) throws UIException;

	/**
	 * @param lockIdentifier {@link String} identifier of the lock of the open file.
	 * @return true if the lock was released.
	 */
	Boolean closeFile(String lockIdentifier);

	/**
	 * @param folderPath {@link String} path of the parent folder, relative to the shared folder.
	 * @param folderName {@link String} name of the new folder.
	 * @return true once created.
	 * @throws UIException when the name is taken or the folder cannot be created.
	 */
	Boolean createNewFolder(String folderPath, String folderName) throws UIException;

	/**
	 * @param filePath {@link String} path of the file or folder, relative to the shared folder.
	 * @param newName {@link String} its new name, in the same folder.
	 * @return true once renamed.
	 * @throws UIException when the name is taken or the file cannot be renamed.
	 */
	Boolean renameFile(String filePath, String newName) throws UIException;

	/**
	 * @param folderPath {@link String} path of the folder, relative to the shared folder.
	 * @param fileNames {@link List} of the names of the files and folders in it to delete, folders with their contents.
	 * @return true once deleted.
	 * @throws UIException when one cannot be deleted.
	 */
	Boolean deleteFiles(String folderPath, List<String> fileNames) throws UIException;
}
