package com.telrinex.dcma.util;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;

/**
 * Keeps copies of the batch XML of a batch instance: a back up taken before and after a plug-in runs ("ID_batch_bak.xml"),
 * and the copy of the XML as a module (process) left it ("ID_MODULE_batch_bak.xml"). The batch instances live in the local
 * folder (setting "batch.local_folder", by default "local-folder" in the batch data folder of the setting
 * {@value ApplicationConfigProperties#BATCH_BASE_FOLDER}), each in a folder named after it holding "ID_batch.xml" (or
 * "ID_batch.xml.zip" when the zip switch is on).
 */
public final class BackUpFileService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(BackUpFileService.class);

	/**
	 * End of the name of the batch XML file.
	 */
	private static final String BATCH_XML = "_batch.xml";

	/**
	 * End of the name of the back up of the batch XML file.
	 */
	private static final String BACKUP_BATCH_XML = "_batch_bak.xml";

	/**
	 * Setting of the folder holding one folder per batch instance.
	 */
	private static final String LOCAL_FOLDER = "batch.local_folder";

	/**
	 * Setting telling whether the batch XML is kept zipped.
	 */
	private static final String ZIP_SWITCH = "batch.xml_zip_switch";

	private static final String ZIP_EXTENSION = ".zip";

	private BackUpFileService() {
	}

	/**
	 * Copies the batch XML of the batch instance to its back up ("ID_batch_bak.xml", zipped when the XML is).
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 */
	public static void backUpBatch(final String batchInstanceIdentifier) {
		// With local folder "/data/local-folder" and ID "BI1" this copies
		// "/data/local-folder/BI1/BI1_batch.xml" to "BI1_batch_bak.xml" in the same folder.
		final String sourcePath = getSourceBatchXmlPath(batchInstanceIdentifier);
		final String backupPath = getBatchFolderPath(batchInstanceIdentifier) + File.separator + batchInstanceIdentifier
				+ BACKUP_BATCH_XML;
		copy(sourcePath, backupPath);
	}

	/**
	 * Copies the batch XML of the batch instance as the given module (process) left it ("ID_MODULE_batch_bak.xml").
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param moduleName {@link String} the name of the module or process
	 */
	public static void copyBatchXML(final String batchInstanceIdentifier, final String moduleName) {
		copy(getSourceBatchXmlPath(batchInstanceIdentifier), getDestinationBatchXmlPath(batchInstanceIdentifier, moduleName));
	}

	/**
	 * @param batchInstanceIdentifier {@link String}
	 * @return {@link String} the path of the batch XML of the batch instance
	 */
	public static String getSourceBatchXmlPath(final String batchInstanceIdentifier) {
		return getBatchFolderPath(batchInstanceIdentifier) + File.separator + batchInstanceIdentifier + BATCH_XML;
	}

	/**
	 * @param batchInstanceIdentifier {@link String}
	 * @param moduleName {@link String} the name of the module or process
	 * @return {@link String} the path of the copy of the batch XML the module left
	 */
	public static String getDestinationBatchXmlPath(final String batchInstanceIdentifier, final String moduleName) {
		// The module name goes in as given: module "Review" gives "BI1_Review_batch_bak.xml".
		return getBatchFolderPath(batchInstanceIdentifier) + File.separator + batchInstanceIdentifier + "_" + moduleName
				+ BACKUP_BATCH_XML;
	}

	/**
	 * @param batchInstanceIdentifier {@link String}
	 * @param moduleName {@link String} the name of the module or process
	 * @return {@link String} the path of the zipped copy of the batch XML the module left
	 */
	public static String getDestinationBatchZipPath(final String batchInstanceIdentifier, final String moduleName) {
		return getDestinationBatchXmlPath(batchInstanceIdentifier, moduleName) + ZIP_EXTENSION;
	}

	/**
	 * @return boolean true when the batch XML is kept zipped (setting "batch.xml_zip_switch")
	 */
	public static boolean isZipSwitchOn() {
		boolean zipSwitch = false;
		try {
			// Only "true", in any case, turns the switch on; a missing setting or any other text
			// leaves it off.
			zipSwitch = Boolean.parseBoolean(ApplicationConfigProperties.getApplicationConfigProperties().getProperty(ZIP_SWITCH));
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "Could not read the setting ", ZIP_SWITCH);
		}
		return zipSwitch;
	}

	/**
	 * Tells whether the zipped form of a batch XML is the one to use.
	 * 
	 * @param zipSwitch boolean the zip switch
	 * @param xmlFilePath {@link String} the path of the batch XML, without ".zip"
	 * @param preferPlainXml boolean true to use the plain XML whenever it exists
	 * @return boolean true when the zipped file (path + ".zip") is to be used
	 */
	public static boolean checkZipFile(final boolean zipSwitch, final String xmlFilePath, final boolean preferPlainXml) {
		final boolean zipExists = new File(xmlFilePath + ZIP_EXTENSION).exists();
		final boolean plainExists = new File(xmlFilePath).exists();
		boolean useZip;
		// If the plain XML is preferred and exists, it is used. Otherwise the zip is used when it
		// exists and either the switch is on or no plain file exists. When neither exists the
		// answer is false, so callers look for the plain file.
		if (preferPlainXml && plainExists) {
			useZip = false;
		} else {
			useZip = zipExists && (zipSwitch || !plainExists);
		}
		return useZip;
	}

	private static String getBatchFolderPath(final String batchInstanceIdentifier) {
		String localFolder = null;
		try {
			final ApplicationConfigProperties properties = ApplicationConfigProperties.getApplicationConfigProperties();
			localFolder = properties.getProperty(LOCAL_FOLDER);
			if (null == localFolder || localFolder.trim().isEmpty()) {
				// A blank local folder setting falls back to "local-folder" under the batch base
				// folder.
				localFolder = properties.getProperty(ApplicationConfigProperties.BATCH_BASE_FOLDER) + File.separator + "local-folder";
			}
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "Could not read the setting ", LOCAL_FOLDER);
		}
		// The folder setting is trimmed before the batch instance ID is appended.
		return (null == localFolder ? "" : localFolder.trim()) + File.separator + batchInstanceIdentifier;
	}

	/**
	 * Copies the batch XML, or its zipped form when that is the one in use, to the target (+ ".zip" for the zipped form).
	 */
	private static void copy(final String sourcePath, final String targetPath) {
		String source = sourcePath;
		String target = targetPath;
		// The zip switch is read on every copy, and the target gets ".zip" only when the source
		// does, so the copy keeps the form of the source.
		if (checkZipFile(isZipSwitchOn(), sourcePath, false)) {
			source = sourcePath + ZIP_EXTENSION;
			target = targetPath + ZIP_EXTENSION;
		}
		final File sourceFile = new File(source);
		// A missing source is only logged at info level; nothing is copied and an earlier copy at
		// the target is left in place.
		if (sourceFile.isFile()) {
			try {
				FileUtils.copyFile(sourceFile, new File(target));
			} catch (final IOException ioException) {
				LOGGER.error(ioException, "Could not copy the batch XML ", source, " to ", target);
			}
		} else {
			LOGGER.info("No batch XML to copy at ", source);
		}
	}
}
