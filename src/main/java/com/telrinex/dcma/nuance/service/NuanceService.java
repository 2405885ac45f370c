/*
 * Adds operations to OCRService: HOCR generation for a batch instance within a batch class, OCR of
 * one TIFF into separate HOCR and text outputs, OCR of a test file given tool and data locations,
 * and folder-wide HOCR generation. All of these can throw DCMA exceptions.
 */
package com.telrinex.dcma.nuance.service;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.service.OCRService;
import com.telrinex.dcma.da.id.BatchInstanceID;

/**
 * This NuanceService provides services for converting the image to text and HOCR.
 */
public interface NuanceService extends OCRService {

	void generateHOCRFiles(final BatchInstanceID batchInstanceID, final String batchClassID) throws DCMAException;

	void createOCRForTestFile(String tiffPathName, final String imageMagicLocation, final String OMNIPAGE_BASE_FOLDER,
			final String tessdataPrefix, final String hocrPluginName, final String language) throws DCMAException;

	/**
	 * HOCR and plain text are written to two separate given paths; isFuzzyReq is a caller-chosen
	 * switch passed in as is.
	 */
	void createOCRforFile(final String inputTiffPath, final String outputPathForHOCR, final String outputPathForText,
			final String language, final boolean isFuzzyReq) throws DCMAException;

	@Override
	void generateHOCRFilesForFolder(String folderLocation, String language, boolean generateReportFile, final boolean isFuzzyReq,
			final String outputTextFolderLocation) throws DCMAApplicationException;

	@Override
	String getBatchClassETextMode(final String batchClassIdentifier);
}
