package com.telrinex.dcma.exporttoimageimport;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Plug-in properties of the export to image import plug-in.
 */
public enum ExportToImageImportProperties implements PluginProperty {

	/**
	 * Each string must equal the key stored in the plug-in configuration; renaming one leaves its
	 * stored value unread.
	 */
	EXPORT_TO_IMAGE_IMPORT_SWITCH("export_to_image_import.switch"),
	EXPORT_TO_IMAGE_IMPORT_CONFIG_FILE_PATH("export_to_image_import.config_file_path"),
	EXPORT_TO_IMAGE_IMPORT_TRANSACTION_FOLDER_PATH("export_to_image_import.transaction_folder_path"),
	/**
	 * Its possible values are given by UploadExtension.
	 */
	EXPORT_TO_IMAGE_IMPORT_UPLOAD_FILE_EXT("export_to_image_import.upload_file_ext"),
	EXPORT_TO_IMAGE_IMPORT_FILE_NAME("export_to_image_import.file_name");

	private final String propertyKey;

	private ExportToImageImportProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
