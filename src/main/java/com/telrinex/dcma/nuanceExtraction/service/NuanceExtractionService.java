/*
 * Declares the operations for extracting document-level fields from a zon file, either for a
 * stored batch instance, for one document type, or for test extraction on a given Batch. Every
 * operation reports failure by throwing DCMAException.
 */
package com.telrinex.dcma.nuanceExtraction.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Documents;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;
import java.util.Map;

/**
 * 
 * NuanceExtractionService Interface Class.
 * 
 * @name NuanceExtractionService
 * 
 */
public interface NuanceExtractionService {

	/**
	 * Returns nothing, so callers get no extracted values back from this call.
	 */
	void extractDocLevelFields(final BatchInstanceID batchInstanceID, final String documentName) throws DCMAException;

	/**
	 * Takes every setting as an argument and returns the extracted Documents.
	 */
	Documents extractDocLevelFieldsForZonFile(Map<String, String> nuanceConfigValues, final String zoneFileLocation,
			final String docType, final String[] regexLevels, final String xsdPath, final int statisticThreshold,
			final List<FieldType> fields, final String batchInstanceIdentifier, final String moduleName) throws DCMAException;

	/**
	 * Uses an image folder and image name in place of the explicit settings.
	 */
	Documents extractDocLevelFieldsForZonFile(final String zonFilePath, final String imageFolderPath, String documentType,
			final String imageName, String batchInstanceIdentifier) throws DCMAException;

	/**
	 * Takes a Batch object rather than an ID, and returns nothing.
	 */
	void extractDocLevelFieldsForTestExtraction(final String zonFilePath, final String imageFolderPath, final Batch batch)
			throws DCMAException;
}
