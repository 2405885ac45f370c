package com.telrinex.dcma.export;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Plug-in properties of the copy batch XML (folder export) plug-in.
 */
public enum FolderExporterProperties implements PluginProperty {

	/**
	 * Key of the export folder in the COPY_BATCH_XML plug-in settings of a batch class. It must
	 * match the stored key.
	 */
	FOLDER_EXPORT_FOLDER("folder.export_folder");

	private final String propertyKey;

	private FolderExporterProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
