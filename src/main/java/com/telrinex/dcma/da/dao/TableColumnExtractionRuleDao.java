package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.TableColumnExtractionRule;

/**
 * DAO for TableColumnExtractionRule, with deletion declared as its only extra operation.
 */
public interface TableColumnExtractionRuleDao extends Dao<TableColumnExtractionRule> {

	/**
	 * This method removes table column extraction rules from DB.
	 * 
	 * @param tableColumnExtractionRule {@link TableColumnExtractionRule}
	 */
	public void removeTableColumnExtractionRule(TableColumnExtractionRule tableColumnExtractionRule);
}
