package com.telrinex.dcma.mobile.webservice.v3.handler;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.FileType;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handles the files of a batch class for the v3 batch class file web services.
 * 
 */
@Component
public class BatchClassFilesHandler {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BatchClassFilesHandler.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Deletes the files of a type from the folder of a batch class. Only serialized (ser) files are handled, so that a new
	 * serialized file is created when the next batch instance of the batch class runs.
	 * 
	 * @param fileType {@link String} type of the files, "ser"
	 * @param batchClassIdentifier {@link String}
	 * @return true when every file of the type is deleted (or there is none), false for another type or a file not deleted
	 */
	public boolean executeDeleteFiles(final String fileType, final String batchClassIdentifier) {
		// Starts false, so an unsupported file type reports failure without touching the disk.
		boolean deleted = false;
		// The type is matched against the ser extension ignoring case, so "SER" and "ser" both
		// qualify.
		if (FileType.SER.getExtension().equalsIgnoreCase(fileType)) {
			final String batchClassFolderPath = batchSchemaService.getAbsolutePath(batchClassIdentifier, null, false);
			// Success is assumed before listing. When there is no folder path, or the path cannot
			// be listed (listFiles returns null), there is nothing to delete and the result is
			// true.
			deleted = true;
			if (null != batchClassFolderPath) {
				final File[] serializedFiles = new File(batchClassFolderPath).listFiles(FileUtils.getSerializedFileFilter());
				if (null != serializedFiles) {
					for (File serializedFile : serializedFiles) {
						// One failed delete does not stop the loop. The remaining files are still
						// deleted, and the result turns false.
						if (!serializedFile.delete()) {
							LOGGER.error("Could not delete the serialized file ", serializedFile.getAbsolutePath());
							deleted = false;
						}
					}
				}
			}
		} else {
			LOGGER.error("Unsupported batch class file type ", fileType);
		}
		return deleted;
	}
}
