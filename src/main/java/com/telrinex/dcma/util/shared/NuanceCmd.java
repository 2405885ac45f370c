package com.telrinex.dcma.util.shared;

/**
 * Values of a Nuance OCR command for one page (see {@code NuanceUtil#getCommand}).
 */
public class NuanceCmd {

	/**
	 * All values are fixed by the constructor and none is checked, so null or empty strings are
	 * kept as given.
	 */
	private final String folderPath;

	private final String inputFileName;

	private final String pageIdentifier;

	private final String extractionFileName;

	private final String settingFileName;

	/**
	 * The switches are strings, not booleans; nothing here checks that they hold "ON" or any other
	 * value.
	 */
	private final String autoRotateDeskewSwitch;

	private final String lineRemovalSwitch;

	/**
	 * The zone file is kept separate from the settings file; only the settings file is described
	 * as possibly null.
	 */
	private final String zoneFileName;

	/**
	 * @param folderPath {@link String} the folder of the page image
	 * @param inputFileName {@link String} the page image
	 * @param pageIdentifier {@link String} the identifier of the page
	 * @param extractionFileName {@link String} the result file to write
	 * @param settingFileName {@link String} the settings file of the engine, may be null
	 * @param autoRotateDeskewSwitch {@link String} "ON" to turn and straighten the image
	 * @param lineRemovalSwitch {@link String} "ON" to remove the lines of the image
	 * @param zoneFileName {@link String} the zone (project) file
	 */
	public NuanceCmd(final String folderPath, final String inputFileName, final String pageIdentifier,
			final String extractionFileName, final String settingFileName, final String autoRotateDeskewSwitch,
			final String lineRemovalSwitch, final String zoneFileName) {
		// Strings are immutable, so the references are stored as given and the object cannot
		// change after construction.
		this.folderPath = folderPath;
		this.inputFileName = inputFileName;
		this.pageIdentifier = pageIdentifier;
		this.extractionFileName = extractionFileName;
		this.settingFileName = settingFileName;
		this.autoRotateDeskewSwitch = autoRotateDeskewSwitch;
		this.lineRemovalSwitch = lineRemovalSwitch;
		this.zoneFileName = zoneFileName;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public String getInputFileName() {
		return inputFileName;
	}

	public String getPageIdentifier() {
		return pageIdentifier;
	}

	public String getExtractionFileName() {
		return extractionFileName;
	}

	public String getSettingFileName() {
		return settingFileName;
	}

	public String getAutoRotateDeskewSwitch() {
		return autoRotateDeskewSwitch;
	}

	public String getLineRemovalSwitch() {
		return lineRemovalSwitch;
	}

	public String getZoneFileName() {
		return zoneFileName;
	}
}
