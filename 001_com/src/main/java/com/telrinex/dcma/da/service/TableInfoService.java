package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableInfo;

import java.util.List;

/**
 * Service of {@link TableInfo}.
 */
public interface TableInfoService {

	/**
	 * @param docTypeName {@link String}
	 * @param batchClassIdentifier {@link String}
	 * @return the tables of the named document type in the batch class, with their columns and extraction rules loaded
	 */
	List<TableInfo> getTableInfoByDocTypeName(String docTypeName, String batchClassIdentifier);

	/**
	 * @param documentType {@link DocumentType}
	 * @return the tables of the document type, with their columns and extraction rules loaded
	 */
	List<TableInfo> getTableInfoByDocumentType(DocumentType documentType);
}
