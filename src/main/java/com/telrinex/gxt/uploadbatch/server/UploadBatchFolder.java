package com.telrinex.gxt.uploadbatch.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;

import java.io.File;

import javax.servlet.http.HttpSession;

/**
 * The folder the files of the batch being uploaded are kept in: one folder per session under "upload-batch" of the shared
 * folder.
 */
final class UploadBatchFolder {

	/**
	 * Session attribute holding the name of the folder of the current batch.
	 */
	static final String FOLDER_ATTRIBUTE = "uploadBatchFolderName";

	private static final String UPLOAD_BATCH_FOLDER = "upload-batch";

	private UploadBatchFolder() {
	}

	/**
	 * @param batchSchemaService {@link BatchSchemaService}
	 * @return the parent of the folders of the batches being uploaded.
	 */
	static File getRoot(final BatchSchemaService batchSchemaService) {
		return new File(batchSchemaService.getBaseFolderLocation(), UPLOAD_BATCH_FOLDER);
	}

	/**
	 * @param session {@link HttpSession} of the user.
	 * @param create whether to name a new folder when the session has none.
	 * @return the name of the folder of the current batch, null when none and create is false.
	 */
	static String getFolderName(final HttpSession session, final boolean create) {
		// The folder belongs to the session through this attribute, so each session uploads to its
		// own folder.
		String folderName = (String) session.getAttribute(FOLDER_ATTRIBUTE);
		if (null == folderName && create) {
			// Gives "UB_<milliseconds>_<hash>". Math.abs leaves Integer.MIN_VALUE negative, so the
			// last part can still start with '-'.
			folderName = "UB_" + System.currentTimeMillis() + "_" + Math.abs(session.getId().hashCode());
			session.setAttribute(FOLDER_ATTRIBUTE, folderName);
		}
		return folderName;
	}
}
