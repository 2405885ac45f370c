package com.telrinex.dcma.util;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.util.shared.RecostarCommandParams;
import com.telrinex.license.aspect.LicenseAspect;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the command lines of the Recostar OCR engine and the batch (rsbatch) files listing the images it reads. The
 * program is the setting "recostar.executable". The number of OCR cores comes from the licence.
 */
public final class TelrinexRecostarUtil {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(TelrinexRecostarUtil.class);

	/**
	 * Name of the batch file written again with the images left after a failed run.
	 */
	public static final String TEMP_RS_BATCH = "temp.rsbatch";

	/**
	 * End of the names of the hOCR files the engine writes.
	 */
	public static final String PATTERN = "_HOCR.xml";

	/**
	 * Setting naming the program of the Recostar engine.
	 */
	private static final String RECOSTAR_EXECUTABLE = "recostar.executable";

	private static final String DEFAULT_EXECUTABLE = "RecostarCmd";

	private TelrinexRecostarUtil() {
	}

	/**
	 * Writes a batch file listing the images the engine reads, one a line.
	 * 
	 * @param rsBatchFileName {@link String} the name of the batch file
	 * @param fileNames {@link List} the names of the images
	 * @param folderPath {@link String} the folder of the images, where the batch file is written
	 * @throws UncheckedIOException when the file can not be written
	 */
	public static void createAndWriteRsBatchFile(final String rsBatchFileName, final List<String> fileNames, final String folderPath) {
		// A null list writes an empty batch file instead of none.
		final List<String> lines = null == fileNames ? new ArrayList<String>() : fileNames;
		try {
			// Files.write creates or truncates the file, so a second run replaces the earlier
			// list.
			Files.write(new File(folderPath, rsBatchFileName).toPath(), lines, StandardCharsets.UTF_8);
		} catch (final IOException ioException) {
			throw new UncheckedIOException("Could not write the batch file " + rsBatchFileName, ioException);
		}
	}

	/**
	 * Writes the images into several batch files of at most the given number of images each, named after the given name
	 * with a running number ("NAME_1", "NAME_2"...).
	 * 
	 * @param rsBatchFileName {@link String} the name of the batch files
	 * @param fileNames {@link List} the names of the images
	 * @param folderPath {@link String} the folder of the images
	 * @param filesPerBatch int the number of images a batch file
	 * @return {@link List} the names of the batch files written
	 * @throws UncheckedIOException when a file can not be written
	 */
	public static List<String> writeRsBatchFile(final String rsBatchFileName, final List<String> fileNames, final String folderPath,
			final int filesPerBatch) {
		final List<String> rsBatchFileNames = new ArrayList<String>();
		if (null != fileNames) {
			// A size of 0 or less is raised to 1 so the loop always moves on.
			final int size = Math.max(1, filesPerBatch);
			// dotIndex > 0 keeps a leading dot in the name. Example: "job.rsbatch" with 5 images
			// at 2 a batch gives job_1.rsbatch, job_2.rsbatch and job_3.rsbatch, the last holding
			// one image.
			final int dotIndex = rsBatchFileName.lastIndexOf('.');
			final String baseName = dotIndex > 0 ? rsBatchFileName.substring(0, dotIndex) : rsBatchFileName;
			final String extension = dotIndex > 0 ? rsBatchFileName.substring(dotIndex) : "";
			for (int start = 0, part = 1; start < fileNames.size(); start += size, part++) {
				final String name = baseName + "_" + part + extension;
				createAndWriteRsBatchFile(name, fileNames.subList(start, Math.min(start + size, fileNames.size())), folderPath);
				rsBatchFileNames.add(name);
			}
		}
		return rsBatchFileNames;
	}

	/**
	 * @return {@link String}[] the command reading the images of a batch file
	 */
	public static String[] getCommand(final String folderPath, final String rsBatchFileName, final String projectFile,
			final String outputExtension, final int numberOfCores, final String licenseFile, final String pattern) {
		// Passes null for the zone file, the deskew switch and the key, which addOption then
		// leaves out.
		return getCommand(folderPath, rsBatchFileName, projectFile, outputExtension, numberOfCores, licenseFile, pattern, null, null,
				null);
	}

	/**
	 * @return {@link String}[] the command reading the images of a batch file, with a zone file, the deskew switch and the
	 *         key of an encrypted batch
	 */
	public static String[] getCommand(final String folderPath, final String rsBatchFileName, final String projectFile,
			final String outputExtension, final int numberOfCores, final String licenseFile, final String pattern,
			final String zoneFile, final String deskewSwitch, final String encryptionKey) {
		// This form sends no confidence switch and never writes over existing results.
		return getCommand(folderPath, rsBatchFileName, projectFile, outputExtension, numberOfCores, licenseFile, pattern, zoneFile,
				null, deskewSwitch, encryptionKey, false);
	}

	/**
	 * @param folderPath {@link String} the folder of the images
	 * @param rsBatchFileName {@link String} the batch file listing the images
	 * @param projectFile {@link String} the project (settings) file of the engine
	 * @param outputExtension {@link String} the extension of the result files
	 * @param numberOfCores int the number of OCR cores to use
	 * @param licenseFile {@link String} the licence file of the engine
	 * @param pattern {@link String} the end of the names of the hOCR files
	 * @param zoneFile {@link String} a zone file, may be null
	 * @param ocrConfidenceSwitch {@link String} "ON" to write the confidence of each word, may be null
	 * @param deskewSwitch {@link String} "ON" to straighten the images, may be null
	 * @param encryptionKey {@link String} the key of an encrypted batch, in hex, may be null
	 * @param overwrite boolean true to write over existing result files
	 * @return {@link String}[] the program and its arguments
	 */
	public static String[] getCommand(final String folderPath, final String rsBatchFileName, final String projectFile,
			final String outputExtension, final int numberOfCores, final String licenseFile, final String pattern,
			final String zoneFile, final String ocrConfidenceSwitch, final String deskewSwitch, final String encryptionKey,
			final boolean overwrite) {
		final List<String> command = new ArrayList<String>();
		// The program comes first, then the batch file as the only argument without an option
		// name; the options follow in pairs.
		command.add(getExecutable());
		command.add(folderPath + File.separator + rsBatchFileName);
		// A relative project file is taken as lying in the image folder; an absolute one is passed
		// as it is, and null drops the option.
		addOption(command, "-project", null == projectFile || new File(projectFile).isAbsolute() ? projectFile : folderPath
				+ File.separator + projectFile);
		addOption(command, "-ext", outputExtension);
		// At least one core is always asked for, even when the licence count is 0.
		addOption(command, "-cores", String.valueOf(Math.max(1, numberOfCores)));
		addOption(command, "-license", licenseFile);
		addOption(command, "-pattern", pattern);
		addOption(command, "-zones", zoneFile);
		addOption(command, "-confidence", ocrConfidenceSwitch);
		addOption(command, "-deskew", deskewSwitch);
		addOption(command, "-key", encryptionKey);
		if (overwrite) {
			// A bare flag without a value, so it is not added through addOption.
			command.add("-overwrite");
		}
		return command.toArray(new String[command.size()]);
	}

	/**
	 * @param params {@link RecostarCommandParams} the values of the command
	 * @return {@link String}[] the program and its arguments
	 */
	public static String[] getCommands(final RecostarCommandParams params) {
		final List<String> command = new ArrayList<String>();
		command.add(getExecutable());
		// Unlike getCommand, the batch path is taken whole from the params, the folder goes in as
		// -folder and the project path is not resolved against it.
		command.add(params.getRsBatchFilePath());
		addOption(command, "-project", params.getProjectFile());
		addOption(command, "-ext", params.getOutputExtension());
		addOption(command, "-cores", String.valueOf(Math.max(1, params.getNumberOfCores())));
		addOption(command, "-license", params.getLicenseFileName());
		addOption(command, "-folder", params.getFolderPath());
		// Sent only when the licence information is there; its value is its toString text.
		if (null != params.getOcrLanguageLicenseInfo()) {
			addOption(command, "-languages", String.valueOf(params.getOcrLanguageLicenseInfo()));
		}
		return command.toArray(new String[command.size()]);
	}

	/**
	 * @return int the number of OCR cores the licence allows; 0 when the licence does not tell it
	 */
	public static int getNumberOfOCRCores() {
		int cores = 0;
		try {
			// The call gives nothing back; the count arrives only as the message of the exception.
			// When nothing is thrown, 0 is returned.
			getOCRCoreCount();
		} catch (final DCMAException dcmaException) {
			// the licence check hands the count over as the message of the exception
			try {
				// Example: a message " 4 " gives 4; a refusal text or a null message is logged and
				// gives 0.
				cores = Integer.parseInt(dcmaException.getMessage().trim());
			} catch (final NumberFormatException | NullPointerException exception) {
				LOGGER.error("The number of OCR cores could not be had from the licence: ", dcmaException.getMessage());
				cores = 0;
			}
		}
		return cores;
	}

	/**
	 * Asks the licence for the number of OCR cores; the licence check answers through the message of the exception.
	 * 
	 * @throws DCMAException always: the count as the message, or the reason of the refusal
	 */
	public static void getOCRCoreCount() throws DCMAException {
		LicenseAspect.aspectOf().fetchOCRCoreCount();
	}

	/**
	 * @param millis long the time to wait, in milliseconds
	 */
	public static void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (final InterruptedException interruptedException) {
			// The interrupt flag is set again so the caller can still see it; the sleep ends
			// early.
			Thread.currentThread().interrupt();
		}
	}

	private static void addOption(final List<String> command, final String option, final String value) {
		// A null or empty value drops both the option and its value, so no option name stands
		// without its argument.
		if (null != value && !value.isEmpty()) {
			command.add(option);
			command.add(value);
		}
	}

	private static String getExecutable() {
		String executable = null;
		try {
			executable = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(RECOSTAR_EXECUTABLE);
		} catch (final IOException ioException) {
			executable = null;
		}
		// An unreadable configuration, or a missing or empty setting, falls back to RecostarCmd.
		return null == executable || executable.isEmpty() ? DEFAULT_EXECUTABLE : executable;
	}
}
