package com.telrinex.dcma.recostarExtraction.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Documents;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.id.BatchInstanceID;

import java.util.List;
import java.util.Map;

/**
 * Contract for extracting document-level fields, either from one rsp file for a single document
 * type or for a whole batch instance.
 */
public interface RecostarExtractionService {

	/**
	 * Extract document level fields for doc type.
	 * 
	 * @param configuration {@link Map<String, String>}
	 * @param rspPath {@link String} :rsp Path
	 * @param docTypeName {@link String}:docType Name
	 * @param pageFilePaths {@link String[]}
	 * @param multipageTiffPath {@link String}
	 * @param pageCount {@link int} page count
	 * @param fieldTypeTableItems {@link List<FieldType>}
	 * @param retainImageFiles {@link String}
	 * @param projectFolderPath {@link String} project folder path
	 * @return {@link Documents}
	 * @throws {@link DCMAException}
	 * @throws Exception
	 */
	Documents extractDocLevelFieldsForRspFile(final Map<String, String> configuration, final String rspPath,
			final String docTypeName, String[] pageFilePaths, String multipageTiffPath, final int pageCount,
			List<FieldType> fieldTypeTableItems, final String retainImageFiles, final String projectFolderPath)
			throws DCMAException, Exception;

	/**
	 * Shorter overload for one rsp file. It takes a project file name and an extraction folder
	 * instead of configuration, page file paths, page count, table field types and the image
	 * retention flag.
	 */
	Documents extractDocLevelFieldsForRspFile(final String rspPath, final String docTypeName, final String multipageTiffPath,
			String projectFileName, String extractionFolderPath) throws DCMAException, DCMAApplicationException;

	/**
	 * Extract document level fields for doc type.
	 * 
	 * @param batchInstanceID
	 * @param moduleName
	 * @throws DCMAException
	 */
	void extractDocLevelFields(final BatchInstanceID batchInstanceID, String moduleName) throws DCMAException;

	/**
	 * Extract document level fields for doc type for extraction script
	 * 
	 * @param batchInstanceID
	 * @param identifier String
	 * @param batchXMLInstance Batch
	 * @param isFromScript boolean
	 * @throws DCMAApplicationException
	 */
	void extractDocLevelFieldsForExtraction(String batchInstanceID, String identifier, Batch batchXMLInstance, boolean isFromScript)
			throws DCMAApplicationException;
}
