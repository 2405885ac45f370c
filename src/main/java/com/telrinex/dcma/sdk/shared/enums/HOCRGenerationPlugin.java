package com.telrinex.dcma.sdk.shared.enums;

/**
 * Enum for HOCR generation plugin.
 */
public enum HOCRGenerationPlugin {
	
	/**
	 * Enum constant for RECOSTAR HOCR plugin.
	 */
	RECOSTAR_HOCR,
	/**
	 * Enum constant for Tesseract HOCR plugin.
	 */
	TESSERACT_HOCR,
	/**
	 * Enum constant for Nuance HOCR plugin.
	 */
	NUANCE_HOCR;

}
