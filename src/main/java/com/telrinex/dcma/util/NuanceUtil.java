package com.telrinex.dcma.util;

import com.telrinex.dcma.util.shared.NuanceCmd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the command line of the Nuance OCR engine. The program is the setting "nuance.executable".
 */
public final class NuanceUtil {

	/**
	 * Setting naming the program of the Nuance engine.
	 */
	private static final String NUANCE_EXECUTABLE = "nuance.executable";

	private static final String DEFAULT_EXECUTABLE = "NuanceOCR";

	private NuanceUtil() {
	}

	/**
	 * @param nuanceCmd {@link NuanceCmd} the values of the page
	 * @param licenseFileName {@link String} the licence file of the engine
	 * @param ocrConfidenceSwitch {@link String} "ON" to write the confidence of each word
	 * @param extractionSwitch {@link String} "ON" to extract the zones of the zone file
	 * @return {@link String}[] the program and its arguments
	 */
	public static String[] getCommand(final NuanceCmd nuanceCmd, final String licenseFileName, final String ocrConfidenceSwitch,
			final String extractionSwitch) {
		// The program and three positional arguments come first and in this order. On a "/"
		// platform, with the default program, folder "/p", files "a.tif" and "a.xml" and page
		// "PG1" give NuanceOCR /p/a.tif /p/a.xml PG1.
		final List<String> command = new ArrayList<String>();
		command.add(getExecutable());
		command.add(nuanceCmd.getFolderPath() + File.separator + nuanceCmd.getInputFileName());
		command.add(nuanceCmd.getFolderPath() + File.separator + nuanceCmd.getExtractionFileName());
		command.add(nuanceCmd.getPageIdentifier());
		addOption(command, "-license", licenseFileName);
		addOption(command, "-settings", nuanceCmd.getSettingFileName());
		addOption(command, "-zones", nuanceCmd.getZoneFileName());
		addOption(command, "-deskew", nuanceCmd.getAutoRotateDeskewSwitch());
		addOption(command, "-lineremoval", nuanceCmd.getLineRemovalSwitch());
		addOption(command, "-confidence", ocrConfidenceSwitch);
		addOption(command, "-extraction", extractionSwitch);
		return command.toArray(new String[command.size()]);
	}

	/**
	 * A null or empty value drops the flag as well; other values such as "OFF" are passed as
	 * given.
	 */
	private static void addOption(final List<String> command, final String option, final String value) {
		if (null != value && !value.isEmpty()) {
			command.add(option);
			command.add(value);
		}
	}

	private static String getExecutable() {
		String executable = null;
		try {
			executable = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(NUANCE_EXECUTABLE);
		} catch (final IOException ioException) {
			executable = null;
		}
		// Unreadable settings or an unset or empty value fall back to "NuanceOCR"; a value of
		// spaces is used as it is.
		return null == executable || executable.isEmpty() ? DEFAULT_EXECUTABLE : executable;
	}
}
