package com.telrinex.dcma.exporttoimageimport.constant;

/**
 * Batch attributes of the image import configuration file that the plug-in reads itself.
 */
public enum BatchAttributeFields {

	/** Folder the image import reads the handed over files from. */
	WORKING_DIRECTORY("WorkingDirectory");

	/**
	 * Attribute name as it follows "batch." in the configuration file, for example
	 * batch.WorkingDirectory.
	 */
	private final String value;

	private BatchAttributeFields(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
