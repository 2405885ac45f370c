package com.telrinex.dcma.core.service;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

/**
 * Marks a service that reads the text of page images (OCR) and writes their hOCR files.
 */
public interface OCRService {

	/**
	 * Reads every image of the folder and writes its hOCR file.
	 * 
	 * @param inputPath {@link String} the folder
	 * @param defaultParamFileName {@link String} the engine's parameter file or language
	 * @param overRideRSW boolean true to read again images that already have an hOCR file
	 * @param isEachPage boolean
	 * @param textMode {@link String}
	 * @throws DCMAApplicationException when the folder cannot be read
	 */
	void generateHOCRFilesForFolder(String inputPath, String defaultParamFileName, boolean overRideRSW, boolean isEachPage,
			String textMode) throws DCMAApplicationException;

	/**
	 * @param batchClassIdentifier {@link String}
	 * @return {@link String} the e-text mode configured for the batch class
	 */
	String getBatchClassETextMode(String batchClassIdentifier);
}
