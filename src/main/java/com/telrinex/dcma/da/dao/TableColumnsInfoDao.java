package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableInfo;

import java.util.List;

/**
 * Columns can be looked up by their owning TableInfo or by document type, table and column name
 * together. Both return lists, so one name triple may match several rows. updateTableColumnsInfo
 * is overloaded: one form updates a single entity, and the other receives old and new column lists
 * together. getAllTableColumnsFromPool takes no table filter.
 */
public interface TableColumnsInfoDao extends Dao<TableColumnsInfo> {

	/**
	 * This method retrieves the table columns info based on the table info provided.
	 * 
	 * @param tableInfo {@link TableInfo}
	 * @return {@link List} of {@link TableColumnsInfo}
	 */
	public List<TableColumnsInfo> getTableColumnsInfoByTableInfo(TableInfo tableInfo);

	/**
	 * This method retrieves table columns info list from the DB based on docTypeName, tableName and columnName.
	 * 
	 * @param docTypeName {@link String}
	 * @param tableName {@link String}
	 * @param columnName {@link String}
	 * @return {@link List} of {@link TableColumnsInfo}
	 */
	public List<TableColumnsInfo> getTableColumnsInfo(String docTypeName, String tableName, String columnName);

	/**
	 * This method inserts the table columns info in the DB.
	 * 
	 * @param tableColumnsInfo {@link TableColumnsInfo}
	 */
	public void insertTableColumnsInfo(TableColumnsInfo tableColumnsInfo);

	/**
	 * This method updates the table columns info in the DB.
	 * 
	 * @param tableColumnsInfo {@link TableColumnsInfo}
	 */
	public void updateTableColumnsInfo(TableColumnsInfo tableColumnsInfo);

	/**
	 * This method deletes the table columns info in the DB.
	 * 
	 * @param tableColumnsInfo {@link TableColumnsInfo}
	 */
	public void removeTableColumnsInfo(TableColumnsInfo tableColumnsInfo);

	/**
	 * This method retrieves the table columns info from the pool.
	 * 
	 * @return {@link List} of {@link TableColumnsInfo}
	 */
	public List<TableColumnsInfo> getAllTableColumnsFromPool();

	/**
	 * This method updates the table columns info in the DB.
	 * 
	 * @param oldTableColumns {@link List} of {@link TableColumnsInfo}
	 * @param newTableColumns {@link List} of {@link TableColumnsInfo}
	 */
	public void updateTableColumnsInfo(List<TableColumnsInfo> oldTableColumns, List<TableColumnsInfo> newTableColumns);
}
