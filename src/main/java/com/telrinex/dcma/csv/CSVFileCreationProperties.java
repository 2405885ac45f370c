package com.telrinex.dcma.csv;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Plug-in properties of the CSV file creation plug-in.
 */
public enum CSVFileCreationProperties implements PluginProperty {

	/**
	 * getPropertyKey returns these strings, so changing one changes the key the property is looked
	 * up by.
	 */
	CSV_FILE_CREATION_SWITCH("csv.file_creation.switch"),
	CSV_FILE_CREATION_EXPORT_FOLDER("csv.file_creation.export_folder"),
	CSV_FILE_CREATION_EXPORT_FILE("csv.file_creation.export_file");

	private final String propertyKey;

	private CSVFileCreationProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
