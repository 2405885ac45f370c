package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.Dao;
import com.telrinex.dcma.da.domain.TableExtractionRule;

/**
 * DAO for TableExtractionRule, which removes one rule entity per call.
 */
public interface TableExtractionRuleDao extends Dao<TableExtractionRule> {

	/**
	 * This method deletes the table extraction rules.
	 * 
	 * @param tableExtractionRule {@link TableExtractionRule}
	 */
	public void removeTableExtractionRules(TableExtractionRule tableExtractionRule);

}
