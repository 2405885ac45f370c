package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.domain.TableRuleInfo;

import java.util.List;

/**
 * Rules are found by owning TableInfo or by document type, table and rule name, and each lookup
 * returns a list. updateTableRulesInfo takes either one rule or the old and new TableRuleInfo
 * lists. getAllTableRules returns every rule with no table filter.
 */
public interface TableRuleInfoDao extends Dao<TableRuleInfo> {

	/**
	 * This method fetches the {@link TableRuleInfo} for a given table.
	 * 
	 * @param tableInfo {@link TableInfo}
	 * @return {@link List} of {@link TableRuleInfo}
	 */
	public List<TableRuleInfo> getTableRulesInfoByTableInfo(TableInfo tableInfo);

	/**
	 * This method retrieves the table rule info from the DB based on docTypeName, tableName and ruleName.
	 * 
	 * @param docTypeName {@link String}
	 * @param tableName {@link String}
	 * @param ruleName {@link String}
	 * @return {@link List} of {@link TableRuleInfo}
	 */
	public List<TableRuleInfo> getTableRulesInfo(String docTypeName, String tableName, String ruleName);

	/**
	 * This method inserts the table rule info in the DB.
	 * 
	 * @param tableRuleInfo {@link TableRuleInfo}
	 */
	public void insertTableRulesInfo(TableRuleInfo tableRuleInfo);

	/**
	 * This method updates the table rule info in the DB.
	 * 
	 * @param tableRuleInfo {@link TableRuleInfo}
	 */
	public void updateTableRulesInfo(TableRuleInfo tableRuleInfo);

	/**
	 * This method deletes the table rules info in the DB.
	 * 
	 * @param tableRuleInfo {@link TableRuleInfo}
	 */
	public void removeTableRulesInfo(TableRuleInfo tableRuleInfo);

	/**
	 * This method updates the table rules info in the DB.
	 * 
	 * @param oldTableRules {@link List} of {@link TableRuleInfo}
	 * @param newTableRules {@link List} of {@link TableRuleInfo}
	 */
	public void updateTableRulesInfo(List<TableRuleInfo> oldTableRules, List<TableRuleInfo> newTableRules);

	/**
	 * this method retrieves the list of all the table rules from the DB.
	 * 
	 * @return {@link List} of {@link TableRuleInfo}
	 */
	public List<TableRuleInfo> getAllTableRules();
}
