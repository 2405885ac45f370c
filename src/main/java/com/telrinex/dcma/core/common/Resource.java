package com.telrinex.dcma.core.common;

/**
 * Screens of the application access to which is given to user roles. Each has the key of its label in the locale files.
 */
public enum Resource {

	/**
	 * Each label key is the constant name in lower case, for example REPORTS gives "reports".
	 */
	BATCH_CLASS_MANAGEMENT("batch_class_management"), BATCH_INSTANCE_MANAGEMENT("batch_instance_management"), REVIEW_VALIDATE("review_validate"), UPLOAD_BATCH("upload_batch"), WEB_SCANNER("web_scanner"), FOLDER_MANAGEMENT("folder_management"), REPORTS("reports"), SYSTEM_CONFIG("system_config");

	/**
	 * The resourcelabel of the constant.
	 */
	private final String resourcelabel;

	/**
	 * The key is fixed per constant; a renamed key must also be renamed in the locale files that
	 * hold the label.
	 */
	private Resource(final String resourcelabel) {
		this.resourcelabel = resourcelabel;
	}

	/**
	 * @return {@link String} the resourcelabel
	 */
	public String getResourcelabel() {
		return resourcelabel;
	}
}
