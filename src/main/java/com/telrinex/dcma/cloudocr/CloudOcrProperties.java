package com.telrinex.dcma.cloudocr;

import com.telrinex.dcma.batch.constant.PluginProperty;

/**
 * Configuration properties of the cloud OCR plug-in.
 */
public enum CloudOcrProperties implements PluginProperty {

	/** Language of the pages (Tesseract language code, e.g. "eng"). */
	CLOUD_OCR_LANGUAGE("cloudocr.language"),
	/** "TRUE" to read again pages that already have an hOCR file. */
	CLOUD_OCR_OVERWRITE_HOCR("cloudocr.overwrite_hocr"),
	/** E-text mode of the batch class (how a PDF's own text layer is used). */
	CLOUD_OCR_ETEXT_MODE("cloudocr.etext_mode");

	/**
	 * The key under which the plug-in's configuration stores this property.
	 */
	private final String propertyKey;

	private CloudOcrProperties(final String propertyKey) {
		this.propertyKey = propertyKey;
	}

	@Override
	public String getPropertyKey() {
		return propertyKey;
	}
}
