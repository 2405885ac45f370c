package com.telrinex.dcma.tablefinder.service;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.core.common.TableColumnVO;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.da.domain.TableRuleInfo;
import com.telrinex.dcma.tablefinder.data.ColumnHeaderInfo;
import com.telrinex.dcma.tablefinder.share.TableExtractionResult;

import java.util.List;
import java.util.Map;

/**
 * Interface to hold table finder service description.
 * </p>
 * 
 * 
 */
public interface TableFinderService {

	/**
	 * Method to get the gap between two words.
	 * 
	 * @return int
	 */
	int getGapBetweenColumnWords();

	/**
	 * Method to get the invalid characters.
	 * 
	 * @return String
	 */
	String getInvalidRuleCharacters();

	/**
	 * Method to execute as a table finder service.
	 * 
	 * @param tableInfos
	 * @param hocrPages
	 * @return
	 * @throws DCMAApplicationException
	 */
	TableExtractionResult findTableData(final List<TableInfo> tableInfos, final List<HocrPages> hocrPages)
			throws DCMAApplicationException;


	/**
	 * Method to get the fuzzy match threshold value.
	 *
	 * @return float
	 */
	float getFuzzyMatchThresholdValue();

	/**
	 * Method to get the threshold value.
	 *
	 * @return int
	 */
	int getConfigurableWrappedLine();
	
	/**
	 * Method to apply table validation rules on rows.
	 * 
	 * @param tableName
	 * @param tableRuleInfos
	 * @param dateValidation
	 * @param currencyCodesMap
	 * @param rows
	 * @param columnHeaderInfoMap
	 */

	void applyTableValidationRulesOnRows(String tableName, List<TableRuleInfo> tableRuleInfos, boolean dateValidation,
			Map<String, CurrencyCode> currencyCodesMap, List<Row> rows, Map<String, ColumnHeaderInfo> columnHeaderInfoMap);
	
	/**
	 * set default value if column is mandatory and column value is empty or null or not found on any rows.
	 * @param currentRow
	 * @param tableColumnVOList
	 */
	public void setDefaultValues(Row currentRow, List<TableColumnVO> tableColumnVOList);

	/**
	 * Table extraction plug-in: puts into each document of the batch instance the data table its document type's tables find in
	 * the hOCR of its pages.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 * @throws DCMAApplicationException when the batch instance has no batch XML
	 */
	void extractTables(BatchInstanceID batchInstanceID, String pluginWorkflow) throws DCMAApplicationException;
	
}
