package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.domain.TableRuleInfo;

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

	/**
	 * @return the table rules of the rule pool (of all tables), ordered on rule name
	 */
	List<TableRuleInfo> getAllTableRules();
}
