package com.telrinex.dcma.filebound;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Plug-in properties of the FileBound export plug-in.
 */
public enum FileBoundProperties implements PluginProperty {

	/**
	 * Keys must equal both the stored plug-in setting keys and the keys in the bundled
	 * filebound.properties used as defaults.
	 */
	FILEBOUND_CONNECTION_URL("filebound.connection_url"),
	FILEBOUND_USERNAME("filebound.username"),
	FILEBOUND_PASSWORD("filebound.password"),
	FILEBOUND_PROJECT_NAME("filebound.project_name"),
	/**
	 * A value of "TIFF", in any case, selects the multipage TIFF file; anything else selects the
	 * PDF.
	 */
	FILEBOUND_EXPORT_FILE_TYPE("filebound.export_file_type");

	/** Shared state flag read and inverted by the FileBound service. */
	public static boolean stateFlag;

	private final String propertyKey;

	private FileBoundProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
