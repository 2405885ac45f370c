package com.telrinex.dcma.da.service;

/**
 * Service of the OCR languages the license allows.
 */
public interface OCRLanguageProcessingService {

	/**
	 * @return the licensed OCR languages as the OCR engine takes them, null when the license allows none
	 */
	String getOCRLanguagesLicenseInformation();
}
