package com.telrinex.dcma.tablefinder.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.core.common.TableColumnVO;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.domain.TableRuleInfo;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.shared.util.JexlEvaluator;
import com.telrinex.dcma.tableextraction.TableExtraction;
import com.telrinex.dcma.tablefinder.data.ColumnHeaderInfo;
import com.telrinex.dcma.tablefinder.share.DataTableService;
import com.telrinex.dcma.tablefinder.share.TableExtractionResult;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Table finder service: runs the table extraction rules of the tables, validates the rows with the table rules and gives the
 * table finder settings. As the table extraction plug-in it puts the data table found into each document of a batch.
 * 
 */
@Service
public class TableFinderServiceImpl implements TableFinderService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(TableFinderServiceImpl.class);

	@Autowired
	private TableExtraction tableExtraction;

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Passed on as the word gap of every extraction rule run in findTableData; 30 when the
	 * property is not set.
	 */
	@Value("${tablefinder.gap_between_column_words:30}")
	private int gapBetweenColumnWords;

	/**
	 * Empty when the property is not set; this class only hands the value out.
	 */
	@Value("${tablefinder.invalid_rule_characters:}")
	private String invalidRuleCharacters;

	/**
	 * 0.8 when the property is not set; this class only hands the value out.
	 */
	@Value("${tablefinder.fuzzy_match_threshold:0.8}")
	private float fuzzyMatchThresholdValue;

	/**
	 * 2 when the property is not set; this class only hands the value out.
	 */
	@Value("${tablefinder.wrapped_lines:2}")
	private int configurableWrappedLine;

	@Override
	public int getGapBetweenColumnWords() {
		return gapBetweenColumnWords;
	}

	@Override
	public String getInvalidRuleCharacters() {
		return invalidRuleCharacters;
	}

	@Override
	public float getFuzzyMatchThresholdValue() {
		return fuzzyMatchThresholdValue;
	}

	@Override
	public int getConfigurableWrappedLine() {
		return configurableWrappedLine;
	}

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		// Fails with an IllegalArgumentException before the backup, so nothing is backed up for a
		// null id.
		Assert.notNull(batchInstanceID);
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method to copy the batch XML.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), pluginWorkflow);
	}

	/**
	 * Each document gets the data table that the tables of its document type find in the hOCR of its pages, when one finds a row.
	 */
	@Override
	public void extractTables(final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws DCMAApplicationException {
		final String batchInstanceIdentifier = batchInstanceID.getID();
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch) {
			throw new DCMAApplicationException("No batch XML for batch instance " + batchInstanceIdentifier);
		}
		// A batch without documents is still written back below, unchanged.
		for (final Document document : null == batch.getDocuments() ? new ArrayList<Document>() : batch.getDocuments().getDocument()) {
			final DocumentType documentType = pluginPropertiesService.getDocumentTypeByName(batchInstanceIdentifier, document.getType());
			// Documents of an unknown type, with no tables or no pages, are skipped and keep the
			// data tables they had.
			if (null == documentType || documentType.getTableInfos().isEmpty() || null == document.getPages()) {
				continue;
			}
			final List<HocrPages> hocrPages = new ArrayList<HocrPages>();
			for (final Page page : document.getPages().getPage()) {
				// One hOCR entry per page, in page order.
				hocrPages.add(batchSchemaService.getHocrPages(batchInstanceIdentifier, page.getHocrFileName(), true));
			}
			final TableExtractionResult result = findTableData(documentType.getTableInfos(), hocrPages);
			// A best result without rows leaves the document's data tables as they were.
			if (null != result && null != result.getDataTable() && !result.getRowList().isEmpty()) {
				// A fresh DataTables drops any table the document had, so it ends up with just
				// this one.
				document.setDataTables(new Document.DataTables());
				document.getDataTables().getDataTable().add(result.getDataTable());
				LOGGER.info("Table ", result.getDataTable().getName(), " of document ", document.getIdentifier(), ": ", result
						.getRowList().size(), " row(s)");
			}
		}
		// Written once, after all documents are done.
		batchSchemaService.updateBatch(batch);
	}

	/**
	 * Runs every extraction rule of every table and answers the result of the rule that found the most rows, with its data table.
	 */
	@Override
	public TableExtractionResult findTableData(final List<TableInfo> tableInfos, final List<HocrPages> hocrPages)
			throws DCMAApplicationException {
		if (null == tableInfos || null == hocrPages) {
			throw new DCMAApplicationException("No table or no HOCR given to find the table data.");
		}
		// One instance serves every rule run and then builds the final table.
		final DataTableService dataTableService = new DataTableService();
		TableExtractionResult bestResult = null;
		TableInfo bestTable = null;
		for (final TableInfo tableInfo : tableInfos) {
			for (final TableExtractionRule rule : tableInfo.getTableExtractionRules()) {
				final TableExtractionResult result = tableExtraction.executeTableExtractionRule(rule, tableInfo, dataTableService,
						tableInfo.getTableColumnsInfo(), null, hocrPages, null, gapBetweenColumnWords, 0, null, null, null);
				// Only a strictly larger row count replaces the best, so on a tie the earlier
				// table and rule win. The first result is always kept, even with no rows.
				if (null == bestResult || result.getRowList().size() > bestResult.getRowList().size()) {
					bestResult = result;
					bestTable = tableInfo;
				}
			}
		}
		// Null when no table has a rule, e.g. an empty table list.
		if (null != bestResult) {
			final DataTable dataTable = new DataTable();
			dataTable.setName(bestTable.getName());
			dataTable.setTableCellValueChangeScript(bestTable.isTableCellValueChangeScriptEnabled());
			dataTableService.initializeHeaderRow(dataTable);
			dataTableService.initializeDataTableRows(dataTable);
			dataTableService.createColumnHeaders(dataTable.getHeaderRow().getColumns().getColumn(), bestTable.getTableColumnsInfo());
			dataTableService.addBestRuleRows(dataTable, bestResult);
			bestResult.setDataTable(dataTable);
		}
		return bestResult;
	}

	/**
	 * Marks the rows that break a table rule as not valid. A rule is a logical expression over the column names of the table,
	 * e.g. "Quantity * Unit Price == Amount"; numeric column values are compared as numbers.
	 */
	@Override
	public void applyTableValidationRulesOnRows(final String tableName, final List<TableRuleInfo> tableRuleInfos,
			final boolean dateValidation, final Map<String, CurrencyCode> currencyCodesMap, final List<Row> rows,
			final Map<String, ColumnHeaderInfo> columnHeaderInfoMap) {
		if (null == tableRuleInfos || tableRuleInfos.isEmpty() || null == rows) {
			return;
		}
		final JexlEvaluator jexlEvaluator = new JexlEvaluator();
		for (final Row row : rows) {
			if (null == row.getColumns()) {
				continue;
			}
			// A copy, so sorting leaves the order of the row's own columns alone.
			final List<Column> columns = new ArrayList<Column>(row.getColumns().getColumn());
			// Longer names first, so that a name containing another one is replaced as a whole.
			Collections.sort(columns, new Comparator<Column>() {

				@Override
				public int compare(final Column first, final Column second) {
					// A null name counts as length 0 and sorts last.
					return Integer.compare(length(second.getName()), length(first.getName()));
				}
			});
			// Shared by all rules of the row. A column keeps the same variable name in every rule,
			// since the name comes from its sorted position.
			final Map<String, Object> variables = new HashMap<String, Object>();
			for (final TableRuleInfo tableRuleInfo : tableRuleInfos) {
				String expression = tableRuleInfo.getRule();
				if (TelrinexStringUtil.isNullOrEmpty(expression)) {
					continue;
				}
				for (int index = 0; index < columns.size(); index++) {
					final Column column = columns.get(index);
					if (!TelrinexStringUtil.isNullOrEmpty(column.getName()) && expression.contains(column.getName())) {
						// E.g. with columns sorted as Unit Price, Quantity, Amount, "Quantity *
						// Unit Price == Amount" becomes "column1 * column0 == column2".
						final String variable = "column" + index;
						// Replaces every occurrence of the name in the expression.
						expression = expression.replace(column.getName(), variable);
						variables.put(variable, toValue(column.getValue()));
					}
				}
				// An expression that does not parse, or any result but Boolean true, marks the row
				// invalid. Rows are only ever set to invalid here, never back to valid.
				if (!jexlEvaluator.isValidLogicalExpression(expression, variables)
						|| !Boolean.TRUE.equals(jexlEvaluator.evaluateLogicalExpression(expression, variables))) {
					row.setIsRuleValid(false);
					LOGGER.debug("Row of table ", tableName, " breaks the rule ", tableRuleInfo.getRuleName());
				}
			}
		}
	}

	/**
	 * Adds an empty column to the row for each table column it lacks.
	 */
	@Override
	public void setDefaultValues(final Row currentRow, final List<TableColumnVO> tableColumnVOList) {
		if (null == currentRow || null == tableColumnVOList) {
			return;
		}
		if (null == currentRow.getColumns()) {
			currentRow.setColumns(new Row.Columns());
		}
		final List<Column> columns = currentRow.getColumns().getColumn();
		for (final TableColumnVO tableColumnVO : tableColumnVOList) {
			boolean present = false;
			for (final Column column : columns) {
				// Exact, case-sensitive match on the name.
				if (null != column.getName() && column.getName().equals(tableColumnVO.getColumnName())) {
					present = true;
					break;
				}
			}
			if (!present) {
				// Missing columns are appended at the end: empty value, zero confidence, valid, no
				// validation required.
				final Column column = new Column();
				column.setName(tableColumnVO.getColumnName());
				column.setValue("");
				column.setConfidence(0.0f);
				column.setValid(true);
				column.setValidationRequired(false);
				columns.add(column);
			}
		}
	}

	private static int length(final String name) {
		return null == name ? 0 : name.length();
	}

	/**
	 * @return the value as a number when it reads as one (currency signs and thousand separators left out), else the text.
	 */
	private static Object toValue(final String value) {
		if (null == value) {
			// Null reads as empty text.
			return "";
		}
		// Keeps only digits, dots and minus signs, e.g. "$1,234.50" becomes "1234.50" and then
		// 1234.5.
		final String number = value.replaceAll("[^0-9.\\-]", "");
		// Text with no digits, or with leftovers like "1.2.3" or "5.", stays as the original text.
		if (!number.isEmpty() && number.matches("-?\\d*\\.?\\d+")) {
			return Double.valueOf(number);
		}
		return value;
	}
}
