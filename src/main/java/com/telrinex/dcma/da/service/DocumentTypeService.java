package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.DocumentType;

import java.util.List;

/**
 * Service of {@link DocumentType}.
 */
public interface DocumentTypeService {

	/**
	 * @param batchClassIdentifier {@link String}
	 * @param docTypeName {@link String}
	 * @return the document type of the given name in the batch class, null when there is none
	 */
	DocumentType getDocTypeByBatchClassAndDocTypeName(String batchClassIdentifier, String docTypeName);

	/**
	 * @param identifier {@link String}
	 * @return the document type of the identifier, null when there is none
	 */
	DocumentType getDocTypeByIdentifier(String identifier);

	/**
	 * Stores the document type (with its pages, fields and tables).
	 * 
	 * @param documentType {@link DocumentType}
	 */
	void saveOrUpdate(DocumentType documentType);

	/**
	 * Deletes the document type (with its pages, fields and tables).
	 * 
	 * @param documentType {@link DocumentType}
	 */
	void remove(DocumentType documentType);

	/**
	 * @return the document types that belong to more than one batch class
	 */
	List<DocumentType> getSharedDocumentTypes();
}
