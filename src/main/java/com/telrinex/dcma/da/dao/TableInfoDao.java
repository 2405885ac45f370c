package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableInfo;

import java.util.List;

/**
 * Lookups by document type name plus table name, or by DocumentType, return lists, so more than
 * one TableInfo may match. getTableInfoByIdentifier takes a String identifier and returns a single
 * TableInfo. getTableNamesByDocumentType returns only names, not entities.
 */
public interface TableInfoDao extends Dao<TableInfo> {

	/**
	 * This method retrieves the table info list from the DB based on docTypeName and tableName.
	 * 
	 * @param docTypeName {@link String}
	 * @param tableName {@link String}
	 * @return {@link List} of {@link TableInfo}
	 */
	public List<TableInfo> getTableInfoByDocTypeName(String docTypeName, String tableName);

	/**
	 * this method retrieves the table info list from the DB based on document type.
	 * 
	 * @param documentType {@link DocumentType}
	 * @return {@link List} of {@link TableInfo}
	 */
	public List<TableInfo> getTableInfoByDocumentType(DocumentType documentType);

	/**
	 * This method inserts the table info in the DB.
	 * 
	 * @param tableInfo {@link TableInfo}
	 */
	public void insertTableInfo(TableInfo tableInfo);

	/**
	 * this method updates the table info in the DB.
	 * 
	 * @param tableInfo
	 */
	public void updateTableInfo(TableInfo tableInfo);

	/**
	 * This method deletes the passed Table Info object.
	 * 
	 * @param tableInfo
	 */
	public void removeTableInfo(TableInfo tableInfo);

	/**
	 * This method retrieves the table name list from the DB based on document type.
	 * 
	 * @param documentType {@link DocumentType}
	 * @return {@link List<String>} TableNames
	 */
	public List<String> getTableNamesByDocumentType(final DocumentType documentType);

	/**
	 * This method returns the {@link TableInfo} associated with its internal id.
	 * 
	 * @param tableId
	 * @return {@link TableInfo}
	 */
	public TableInfo getTableInfoByIdentifier(final String tableId);

}
