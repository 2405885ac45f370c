/*
 * Builds, tests and saves automatic table extraction rules for one document of a batch, and writes
 * extracted or hand-edited table rows back into the batch XML. Requests arrive as
 * AutoTableExtractionDTO objects: the code loads the batch and document through
 * BatchSchemaService, finds the matching TableInfo through TableInfoService, turns the request's
 * column boxes into a TableExtractionRule and runs it through TableExtraction against the page's
 * HOCR data. Results go back into the DTO as DataCells or into the batch's DataTable rows, after
 * which the whole batch is saved. Most loops read the static flag
 * TableExtractionProperties.earlyExit and stop after their first element when it is true, and
 * getBatchTableDetails can flip that flag. Literal message, pattern and default texts come from
 * decodeString, which unpacks a fixed table at class load and caches each result.
 */
package com.telrinex.dcma.tableextraction;

import com.telrinex.dcma.batch.autoTable.AutoTableExtractionDTO;
import com.telrinex.dcma.batch.autoTable.AutoTableExtractionRule;
import com.telrinex.dcma.batch.autoTable.AutoTableModes;
import com.telrinex.dcma.batch.autoTable.BatchDocument;
import com.telrinex.dcma.batch.autoTable.BatchInstanceTableDetails;
import com.telrinex.dcma.batch.autoTable.BoundaryBox;
import com.telrinex.dcma.batch.autoTable.Column;
import com.telrinex.dcma.batch.autoTable.ColumnExtractionRule;
import com.telrinex.dcma.batch.autoTable.DataCell;
import com.telrinex.dcma.batch.autoTable.DataTable;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HeaderRow;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.common.TableColumnInfoComparator;
import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.core.common.DCMABusinessException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.Coordinates;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableColumnExtractionRule;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.TableInfoService;
import com.telrinex.dcma.tablefinder.data.ColumnHeaderInfo;
import com.telrinex.dcma.tablefinder.service.TableFinderService;
import com.telrinex.dcma.tablefinder.share.DataTableService;
import com.telrinex.dcma.tablefinder.share.TableExtractionResult;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton; the only per-instance state besides injected services is
 * dynamicColumnWidthThreshold, so every caller of this bean shares that value.
 */
@Component
public class AutoTableExtraction {

	/**
	 * Static logger; it is initialised before the static block below runs, because static
	 * initialisers run in textual order.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(AutoTableExtraction.class);

	@Autowired
	private TableInfoService tableInfoService;

	@Autowired
	private TableFinderService tableFinderService;

	/**
	 * The qualifier selects the batch-instance variant of PluginPropertiesService, which
	 * testAutoTableExtraction uses to read the document type's alternate values limit.
	 */
	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	@Autowired
	private BatchSchemaService bsService;

	@Autowired
	private TableExtraction tableExtraction;

	/**
	 * Must be set before getBatchTableDetails is called, since that method unboxes it with
	 * intValue() and a null value throws NullPointerException.
	 */
	private Double dynamicColumnWidthThreshold;
	
	/**
	 * Static and public, so one value is shared by every instance of this class and can be read or
	 * written without an instance.
	 */
	public static boolean columnWidthCheckEnabled;
	
	public Double getDynamicColumnWidthThreshold() {
		return dynamicColumnWidthThreshold;
	}

	public void setDynamicColumnWidthThreshold(Double dynamicColumnWidthThreshold) {
		this.dynamicColumnWidthThreshold = dynamicColumnWidthThreshold;
	}

	/**
	 * Resolves the document by type and identifier, then returns the HOCR data of the page whose
	 * identifier is found in docFileName; the batch instance identifier is what both lookups use
	 * to load the batch.
	 */
	public List<HocrPages> getHOCRPageImage(String batchInstanceIdentifier, String docFileName, String type,
			String identifier) {
		Document batchDocument = getBatchDocument(batchInstanceIdentifier, type, identifier);
		return getHOCRPages(batchInstanceIdentifier, batchDocument, docFileName);
	}

	/**
	 * Describes one document's tables for a client: for the document whose identifier matches,
	 * each schema DataTable becomes a DataTable whose columns carry a running index and the
	 * synonym regex stored in the database for that column name. A matching document without data
	 * tables raises DCMABusinessException; if no document matches, the result simply has an empty
	 * table list.
	 */
	public BatchInstanceTableDetails getBatchTableDetails(Batch batch, BatchClass batchClass, String documentIdentifier,
			String batchInstanceIdentifier) {
		List<Document> documents = batch.getDocuments().getDocument();
		// Read once here; the flag is flipped at the end of this method, so this local keeps the
		// value that applied when the call began.
		boolean earlyExit = TableExtractionProperties.earlyExit;
		BatchDocument batchDoc = new BatchDocument();
		List<DataTable> dataTables = new ArrayList<DataTable>();
		for (Document document : documents) {
			if (document.getIdentifier().equals(documentIdentifier)) {
				if (null != document.getDataTables() && !document.getDataTables().getDataTable().isEmpty()) {
					// Maps table name to a map of column name to synonym; every schema table name
					// must be a key here, since a missing name gives a null map and the column
					// lookup below then throws NullPointerException.
					Map<String, Map<String, String>> tableSynonymMap = getTableColumnSynonyms(document.getType(),
							batchClass.getIdentifier());
					batchDoc.setType(document.getType());
					batchDoc.setDescription(document.getDescription());
					batchDoc.setIdentifier(document.getIdentifier());
					for (com.telrinex.dcma.batch.schema.DataTable schemaDataTable : document.getDataTables().getDataTable()) {
						Map<String, String> columnSynonymMap = tableSynonymMap.get(schemaDataTable.getName());
						DataTable dataTable = new DataTable();
						List<Column> columns = new ArrayList<Column>();
						dataTable.setName(schemaDataTable.getName());
						// Indexes count from zero in header order, so columns A, B, C get 0, 1 and
						// 2; updateDataTableWithManualUpdates later uses these indexes to map
						// cells back to column names.
						int columnID = 0;
						for (com.telrinex.dcma.batch.schema.Column column : schemaDataTable.getHeaderRow().getColumns()
								.getColumn()) {
							Column col = new Column();
							col.setColumnName(column.getName());
							col.setColumnIndex(columnID++);
							col.setSynonymsRegEx(columnSynonymMap.get(column.getName()));
							columns.add(col);

							if (earlyExit) {
								break;
							}
						}
						dataTable.setColumns(columns);
						dataTables.add(dataTable);
						if (earlyExit) {
							break;
						}
					}
				} else {
					throw new DCMABusinessException(decodeString(-9531, 655));
				}
				// Only the first document with the matching identifier is used.
				break;
			}
			if (earlyExit) {
				break;
			}
		}
		batchDoc.setDataTables(dataTables);
		// Copies the configured threshold as a whole number, dropping any fraction (for example
		// 12.7 becomes 12).
		batchDoc.setDynamicColumnWidthThreshold(dynamicColumnWidthThreshold.intValue());
		BatchInstanceTableDetails tableDetails = new BatchInstanceTableDetails();
		tableDetails.setBatchDocument(batchDoc);
		tableDetails.setBatchClassName(batchClass.getName());
		tableDetails.setBatchClassIdentifier(batchClass.getIdentifier());
		tableDetails.setBatchInstanceIdentifier(batchInstanceIdentifier);
		tableDetails.setBatchLocalPath(batch.getBatchLocalPath());
		// checkCounter is raised in testAutoTableExtraction when a table has no columns while
		// earlyExit is on; once it is non-zero, every call here inverts the shared static flag,
		// which changes loop behaviour for all later calls in the process.
		if (TableExtraction.checkCounter != 0) {
			TableExtractionProperties.earlyExit = earlyExit ? false : true;
		}
		return tableDetails;
	}

	/**
	 * Builds table name to column name to synonym from the database rows for the document type and
	 * batch class; a repeated table or column name keeps the last value seen.
	 */
	private Map<String, Map<String, String>> getTableColumnSynonyms(String docTypeName, String batchClassId) {
		Map<String, Map<String, String>> tableMap = new HashMap<String, Map<String, String>>();

		List<TableInfo> tables = tableInfoService.getTableInfoByDocTypeName(docTypeName, batchClassId);
		boolean earlyExit = TableExtractionProperties.earlyExit;
		for (TableInfo tableInfo : tables) {
			Map<String, String> columnSynonymMap = new HashMap<String, String>();
			for (TableColumnsInfo column : tableInfo.getTableColumnsInfo()) {
				columnSynonymMap.put(column.getColumnName(), column.getColumnSynonym());
				if (earlyExit) {
					break;
				}
			}
			tableMap.put(tableInfo.getName(), columnSynonymMap);
			if (earlyExit) {
				break;
			}
		}
		return tableMap;
	}

	/**
	 * Package-private factory, so code in the same package can override it in a subclass to supply
	 * another DataTableService.
	 */
	DataTableService getNewDataTableService() {
		return new DataTableService();
	}

	/**
	 * Runs the request's rule against the page's HOCR data and returns the DTO with results filled
	 * in. Steps: read limits, load document and HOCR pages, find the TableInfo by table name,
	 * build an empty result table with headers, build and run the rule, then by mode either widen
	 * the rule's coordinates (AutomatedMode) or save the rule and write rows into the batch XML
	 * (CreateAndUpdateMode). An unknown table name returns the DTO unchanged.
	 */
	@Transactional
	public AutoTableExtractionDTO testAutoTableExtraction(AutoTableExtractionDTO docDetails, DocumentType documentType,
			String batchClassId) throws DCMAApplicationException, DCMABusinessException {
		DataTableService dataTableService = getNewDataTableService();
		boolean earlyExit = TableExtractionProperties.earlyExit;
		String type = docDetails.getDocument().getType();
		String identifier = docDetails.getDocument().getIdentifier();
		int gapBetweenColumnWords = tableFinderService.getGapBetweenColumnWords();
		// Default used when no batch class id is given; otherwise the document type's configured
		// limit replaces it.
		int alternateValuesLimit = 5;
		if (null != batchClassId) {
			alternateValuesLimit = pluginPropertiesService.getDocumentTypeByName(batchClassId, type).getAlternateValuesLimit();
		}
		Document batchDocument = getBatchDocument(batchClassId, type, identifier);

		List<HocrPages> hOCRPages = getHOCRPages(batchClassId, batchDocument, docDetails.getImageName());
		Map<String, TableInfo> tableInfoMapFromDB = getTableInfoMap(documentType);

		DataTable docTable = docDetails.getDocument().getDataTable();
		String tableName = docTable.getName();
		TableInfo tableInfo = tableInfoMapFromDB.get(tableName);
		if (null != tableInfo) {
			logger.debug(decodeString(-9506, 31108), tableName);
			Map<String, CurrencyCode> currencyColumnMap = null;
			Map<String, ColumnHeaderInfo> dynamicColumnWidthStartWordsMap = null;
			List<TableColumnsInfo> tableColumnsInfo = tableInfo.getTableColumnsInfo();
			// With no columns configured there is nothing to extract, so the request returns as
			// is; when earlyExit is on, the counter that makes getBatchTableDetails flip the flag
			// is raised and processing continues.
			if(CollectionUtils.isEmpty(tableColumnsInfo)){
				logger.error(decodeString(-9516, -17004));
				if (!earlyExit) {
					return docDetails;
				}
				++TableExtraction.checkCounter;
			}
			// Sorts the TableInfo's own list in place, so the column order used by the header row,
			// the rule's columns and any later use of tableColumnsInfo all agree.
			Collections.sort(tableColumnsInfo, new TableColumnInfoComparator().getComparator());
			com.telrinex.dcma.batch.schema.DataTable schemaDataTable = getDataTableObject(dataTableService, tableColumnsInfo,
					tableInfo.isTableCellValueChangeScriptEnabled(), docTable.getName());
			TableExtractionRule autoRule = getTableExtractionRule(docTable.getAutoTableExtractionRule(), tableInfo, batchDocument,
					docDetails.getExtractionMode(), docDetails.getImageName());
			// Null is passed for the arguments this path does not supply; currencyColumnMap and
			// dynamicColumnWidthStartWordsMap are also always null here.
			TableExtractionResult result = tableExtraction.executeTableExtractionRule(autoRule, tableInfo, dataTableService,
					tableColumnsInfo, null, hOCRPages, null, gapBetweenColumnWords, alternateValuesLimit, currencyColumnMap,
					dynamicColumnWidthStartWordsMap, null);
			// Fills schemaDataTable, built empty above, with the rows of the result; it is what
			// later becomes the DTO's cells or the rows written to the batch XML.
			dataTableService.addBestRuleRows(schemaDataTable, result);
			if (null != result && null != result.getRowList()) {
				if (docDetails.getExtractionMode().equals(AutoTableModes.AutomatedMode)) {
					// Only in AutomatedMode are the rule's column coordinates widened to cover
					// what was actually extracted, and only when the result has a row list.
					readjustColumnCoordinates(result, autoRule, docTable);
				}
			}
			if (docDetails.getExtractionMode().equals(AutoTableModes.CreateAndUpdateMode)) {
				// Adds the rule to the TableInfo and replaces the batch XML rows for this table
				// with the extracted ones; the DTO then gets the generated rule name and filter id
				// but no cells, unless earlyExit lets control fall through to the call below.
				saveAndUpdateAutoTableExtractionRule(dataTableService, tableInfo, tableColumnsInfo, schemaDataTable, autoRule,
						batchClassId, type, identifier, docTable.getName());
				docTable.getAutoTableExtractionRule().setRuleName(autoRule.getRuleName());
				docTable.getAutoTableExtractionRule().setFilterId(autoRule.getFilterIds());
				if (!earlyExit) {
					return docDetails;
				}
			}
			// Reached in every mode other than CreateAndUpdateMode, and there only when earlyExit
			// is on; fills the DTO with the rule name, filter id and extracted cells.
			updateAutoTableResponse(docTable, autoRule, schemaDataTable);
		}
		return docDetails;
	}

	/**
	 * Turns the request rule into a TableExtractionRule. In CreateAndUpdateMode the filter id
	 * comes from the request; in other modes it is looked up from the document's DLF map by the
	 * TableInfo's rule filter DLF name, and is null if that name is absent. Rule name and page
	 * number are derived as described in getRuleName and getCurrentPageNumber.
	 */
	private TableExtractionRule getTableExtractionRule(AutoTableExtractionRule extractionRule, TableInfo tableInfo,
			Document batchDocument, AutoTableModes extractionMode, String docFileName) {
		String dlfId = extractionRule.getFilterId();
		if (!extractionMode.equals(AutoTableModes.CreateAndUpdateMode)) {
			Map<String, String> dlfnameAndIdMap = tableExtraction.getDLFMap(batchDocument);
			dlfId = dlfnameAndIdMap.get(tableInfo.getRuleFilterDlfName());
		}
		String ruleName = getRuleName(tableInfo, dlfId);
		int pageNumber = getCurrentPageNumber(docFileName);
		try {
			// getTrailingText() must not be null; an empty trailing pattern is replaced by a fixed
			// decoded default before the rule is built. The catch rethrows the same exception, so
			// it has no effect on the outcome.
			if (TelrinexStringUtil.isNullOrEmpty(extractionRule.getTrailingText().getPatternRegEx())) {
				extractionRule.getTrailingText().setPatternRegEx(decodeString(-9527, -28303));
			}
		} catch (DCMABusinessException businessException) {
			throw businessException;
		}
		List<TableColumnExtractionRule> extractionRules = getTableColumnExtractionRuleList(extractionRule, tableInfo);
		return getExtractionRule(ruleName, extractionRule.getPrecedingText().getPatternRegEx(), extractionRule.getTrailingText()
				.getPatternRegEx(), extractionRule.getRowExclusionRegEx(), dlfId, pageNumber, extractionRules);
	}

	/**
	 * Widens the rule's column coordinates to the box each column's extracted values actually
	 * cover. Database rules with no value coordinate get the whole box; those that have one only
	 * get a larger end x. Request rules with a box get x0, y0 and y1 replaced and x1 raised if
	 * smaller: box 100..180 with merged box x 95..200, y 40..300 becomes 95..200, 40..300, while a
	 * merged x1 of 170 leaves 180.
	 */
	private void readjustColumnCoordinates(TableExtractionResult result, TableExtractionRule autoRule, DataTable docTable) {
		boolean earlyExit = TableExtractionProperties.earlyExit;
		logger.info(decodeString(-9534, 23936));
		// One merged box per column name, built from every coordinate in every result row.
		Map<String, BoundaryBox> columnNameAndBoxMap = getNewColumnCoordinates(result);
		for (TableColumnExtractionRule columnExtractionRule : autoRule.getTableColumnExtractionRules()) {
			if (columnNameAndBoxMap.containsKey(columnExtractionRule.getColumnName())) {
				Coordinates columnCoordinate = null;
				BoundaryBox boundaryBox = columnNameAndBoxMap.get(columnExtractionRule.getColumnName());
				if (null == columnExtractionRule.getValueCoordinate()) {
					columnCoordinate = getCoordinates(boundaryBox.getX0(), boundaryBox.getX1(), boundaryBox.getY0(),
							boundaryBox.getY1());
					columnExtractionRule.setValueCoordinate(columnCoordinate);
				} else {
					try {
						// Only the end x grows; the start x and the y range of an existing value
						// coordinate stay as they were.
						if (columnExtractionRule.getValueCoordinate().getColumnEndCoordinate() < boundaryBox.getX1()) {
							columnExtractionRule.getValueCoordinate().setColumnEndCoordinate(boundaryBox.getX1());
						}
					} catch (DCMABusinessException businessException) {
						throw businessException;
					}
				}
			}
			if (earlyExit) {
				break;
			}
		}
		for (ColumnExtractionRule columnExtractionRule : docTable.getAutoTableExtractionRule().getColumnExtractionRules()) {
			try {
				// Columns without a drawn box, or absent from the extracted results, are left
				// untouched; getData() must not be null.
				if (null != columnExtractionRule.getData().getBoundaryBox()
						&& columnNameAndBoxMap.containsKey(columnExtractionRule.getColumnName())) {
					BoundaryBox boundaryBox = columnNameAndBoxMap.get(columnExtractionRule.getColumnName());
					try {
						columnExtractionRule.getData().getBoundaryBox().setX0(boundaryBox.getX0());
						if (columnExtractionRule.getData().getBoundaryBox().getX1() < boundaryBox.getX1()) {
							columnExtractionRule.getData().getBoundaryBox().setX1(boundaryBox.getX1());
						}
					} catch (DCMABusinessException businessException) {
						throw businessException;
					}
					columnExtractionRule.getData().getBoundaryBox().setY0(boundaryBox.getY0());
					columnExtractionRule.getData().getBoundaryBox().setY1(boundaryBox.getY1());
				}
			} catch (DCMABusinessException businessException) {
				throw businessException;
			}
			if (earlyExit) {
				break;
			}
		}
		logger.info(decodeString(-9514, -29533));
	}

	/**
	 * Merges all coordinates of each column name into one box: smallest x0 and y0, largest x1 and
	 * y1. Coordinates (10, 50, 5, 15) and (8, 60, 20, 30) for one column give (8, 60, 5, 30). Rows
	 * without columns and columns without a coordinate list add nothing; each value is unboxed
	 * with intValue().
	 */
	private Map<String, BoundaryBox> getNewColumnCoordinates(TableExtractionResult result) {
		Map<String, BoundaryBox> map = new HashMap<String, BoundaryBox>();
		boolean earlyExit = TableExtractionProperties.earlyExit;
		for (Row row : result.getRowList()) {
			if (null != row.getColumns()) {
				for (com.telrinex.dcma.batch.schema.Column column : row.getColumns().getColumn()) {
					BoundaryBox boundaryBox;
					String key = column.getName();
					if (null != column.getCoordinatesList()) {
						for (com.telrinex.dcma.batch.schema.Coordinates columnCoordinate : column.getCoordinatesList()
								.getCoordinates()) {
							if (map.containsKey(key)) {
								boundaryBox = map.get(key);
								try {
									if (boundaryBox.getX0() > columnCoordinate.getX0().intValue()) {
										boundaryBox.setX0(columnCoordinate.getX0().intValue());
									}
								} catch (DCMABusinessException businessException) {
									throw businessException;
								}
								try {
									if (boundaryBox.getX1() < columnCoordinate.getX1().intValue()) {
										boundaryBox.setX1(columnCoordinate.getX1().intValue());
									}
								} catch (DCMABusinessException businessException) {
									throw businessException;
								}
								try {
									if (boundaryBox.getY0() > columnCoordinate.getY0().intValue()) {
										boundaryBox.setY0(columnCoordinate.getY0().intValue());
									}
								} catch (DCMABusinessException businessException) {
									throw businessException;
								}
								try {
									if (boundaryBox.getY1() < columnCoordinate.getY1().intValue()) {
										boundaryBox.setY1(columnCoordinate.getY1().intValue());
									}
								} catch (DCMABusinessException businessException) {
									throw businessException;
								}
								// Normal case: the box has been widened, so go on to the next
								// coordinate. With earlyExit on, control falls through and the
								// fresh box below replaces the merged one before the loop stops.
								if (!earlyExit) {
									continue;
								}
							}
							// First coordinate seen for this column name starts its box.
							boundaryBox = new BoundaryBox();
							boundaryBox.setX0(columnCoordinate.getX0().intValue());
							boundaryBox.setX1(columnCoordinate.getX1().intValue());
							boundaryBox.setY0(columnCoordinate.getY0().intValue());
							boundaryBox.setY1(columnCoordinate.getY1().intValue());
							map.put(key, boundaryBox);
							if (earlyExit) {
								break;
							}
						}
					}
					if (earlyExit) {
						break;
					}
				}
			}
			if (earlyExit) {
				break;
			}
		}

		return map;
	}

	/**
	 * Builds a rule from the request without running extraction and appends it to the TableInfo's
	 * rule list; name and filter id come from the request's filter id. Columns are not sorted
	 * here, so the rule's columns follow the TableInfo's current order. An unknown table name does
	 * nothing; the DTO is returned unchanged.
	 */
	@Transactional
	public AutoTableExtractionDTO createAutoTableExtractionRule(AutoTableExtractionDTO docDetails, DocumentType documentType)
			throws DCMAApplicationException {
		Map<String, TableInfo> tableInfoMapFromDB = getTableInfoMap(documentType);
		DataTable docTable = docDetails.getDocument().getDataTable();
		String tableName = docTable.getName();
		TableInfo tableInfo = tableInfoMapFromDB.get(tableName);
		if (null != tableInfo) {
			logger.debug(decodeString(-9525, -6073), tableName);
			AutoTableExtractionRule extractionRule = docTable.getAutoTableExtractionRule();
			String ruleName = getRuleName(tableInfo, extractionRule.getFilterId());
			int pageNumber = getCurrentPageNumber(docDetails.getImageName());
			List<TableColumnExtractionRule> extractionRules = getTableColumnExtractionRuleList(extractionRule, tableInfo);
			TableExtractionRule autoRule = getExtractionRule(ruleName, extractionRule.getPrecedingText().getPatternRegEx(),
					extractionRule.getTrailingText().getPatternRegEx(), extractionRule.getRowExclusionRegEx(),
					extractionRule.getFilterId(), pageNumber, extractionRules);
			tableInfo.getTableExtractionRules().add(autoRule);
		}
		return docDetails;
	}

	/**
	 * Writes the request's hand-edited cells for one table into the batch XML document matching
	 * the request's type and identifier. An unknown table name does nothing; a table with no
	 * configured columns returns early unless earlyExit is on.
	 */
	public AutoTableExtractionDTO updateTableBatchXml(AutoTableExtractionDTO docDetails, DocumentType documentType,
			String batchClassId) throws DCMAApplicationException {
		boolean earlyExit = TableExtractionProperties.earlyExit;
		Map<String, TableInfo> tableInfoMapFromDB = getTableInfoMap(documentType);
		com.telrinex.dcma.batch.autoTable.Document document = docDetails.getDocument();
		DataTable docTable = document.getDataTable();
		String tableName = docTable.getName();
		TableInfo tableInfo = tableInfoMapFromDB.get(tableName);
		if (null != tableInfo) {
			DataTableService dataTableService = new DataTableService();
			List<TableColumnsInfo> tableColumnsInfo = tableInfo.getTableColumnsInfo();
			if(CollectionUtils.isEmpty(tableColumnsInfo)){
				logger.error(decodeString(-9524, 10378));
				if (!earlyExit) {
					return docDetails;
				}
			}
			logger.debug(decodeString(-9505, 4403), tableName);
			// Sorts in place so a header row built for a new table follows the comparator's order.
			Collections.sort(tableColumnsInfo, new TableColumnInfoComparator().getComparator());
			updateBatchXmlWithManualUpdates(dataTableService, tableColumnsInfo, docTable, batchClassId, document.getType(),
					document.getIdentifier());
		}
		return docDetails;
	}

	/**
	 * Passing null for the schema table selects the manual-cell path inside updateBatchXml.
	 */
	private void updateBatchXmlWithManualUpdates(DataTableService dataTableService, List<TableColumnsInfo> tableInfo,
			DataTable docTable, String batchClassId, String type, String identifier) throws DCMAApplicationException {
		updateBatchXml(dataTableService, tableInfo, docTable, null, batchClassId, type, identifier, docTable.getName());
	}

	/**
	 * The rule goes into the TableInfo's list first, then the extracted rows are written; passing
	 * null for the request table selects the extracted-rows path in updateBatchXml.
	 */
	private void saveAndUpdateAutoTableExtractionRule(DataTableService dataTableService, TableInfo tableInfo,
			List<TableColumnsInfo> tableColumnsInfo, com.telrinex.dcma.batch.schema.DataTable schemaDataTable,
			TableExtractionRule autoRule, String batchClassId, String docTypeName, String documentIdentifier, String tableName)
			throws DCMAApplicationException {
		tableInfo.getTableExtractionRules().add(autoRule);
		updateBatchXml(dataTableService, tableColumnsInfo, null, schemaDataTable, batchClassId, docTypeName, documentIdentifier,
				tableName);
	}

	/**
	 * Loads the batch, finds the document by both type and identifier, replaces one table's rows
	 * and saves the whole batch with bsService.updateBatchXML. Exactly one of docTable and
	 * schemaDataTable is expected: schemaDataTable null writes manual cells, otherwise extracted
	 * rows. A missing document throws DCMABusinessException whose message ends with the document
	 * type.
	 */
	private void updateBatchXml(DataTableService dataTableService, List<TableColumnsInfo> tableInfo, DataTable docTable,
			com.telrinex.dcma.batch.schema.DataTable schemaDataTable, String batchClassId, String docTypeName,
			String documentIdentifier, String tableName) throws DCMAApplicationException {
		boolean earlyExit = TableExtractionProperties.earlyExit;
		Batch batch = getBatchXml(batchClassId);
		Document document = null;
		if (null != batch.getDocuments()) {
			for (Document batchDocument : batch.getDocuments().getDocument()) {
				try {
					// Both type and identifier must match; the first such document is used.
					if (docTypeName.equals(batchDocument.getType()) && documentIdentifier.equals(batchDocument.getIdentifier())) {
						document = batchDocument;
						break;
					}
				} catch (DCMABusinessException businessException) {
					throw businessException;
				}
			}
		}
		try {
			if (null == document) {
				throw new DCMABusinessException(decodeString(-9528, -22714) + docTypeName);
			}
		} catch (DCMABusinessException businessException) {
			throw businessException;
		}
		List<com.telrinex.dcma.batch.schema.DataTable> dataTables = null;
		// A document with no tables container gets an empty one, so updateDataTable can append a
		// new table to the live list it returns.
		if (null == document.getDataTables()) {
			Document.DataTables dataTablesObj = new Document.DataTables();
			document.setDataTables(dataTablesObj);
			dataTables = dataTablesObj.getDataTable();
		} else {
			dataTables = document.getDataTables().getDataTable();
		}
		try {
			if (null == schemaDataTable) {
				updateDataTableWithManualUpdates(dataTableService, tableInfo, docTable, dataTables);
			}
		} catch (DCMABusinessException businessException) {
			throw businessException;
		}
		// Extracted rows are written when a schema table is given; with earlyExit on this branch
		// runs as well.
		if (null != schemaDataTable || earlyExit) {
			updateDataTableWithExtractedResults(dataTableService, tableInfo, schemaDataTable, tableName, dataTables);
		}
		bsService.updateBatchXML(batch);
	}

	/**
	 * Loads the batch and returns the document matching both type and identifier. Any failure,
	 * including no match, is logged with the type and batch id and rethrown as one
	 * DCMABusinessException whose message ends with the batch id and which keeps the original as
	 * its cause.
	 */
	private Document getBatchDocument(String batchClassId, String docTypeName, String documentIdentifier)
			throws DCMABusinessException {
		Document batchDocument = null;
		try {
			// The second argument is passed as true here and in getBatchXml.
			Batch batch = bsService.getBatchFromXML(batchClassId, true);
			if (null != batch.getDocuments()) {
				for (Document document : batch.getDocuments().getDocument()) {
					try {
						if (docTypeName.equals(document.getType()) && documentIdentifier.equals(document.getIdentifier())) {
							batchDocument = document;
							break;
						}
					} catch (Exception e) {
						throw e;
					}
				}
			}
			try {
				if (null == batchDocument) {
					throw new DCMABusinessException(decodeString(-9536, -20509) + docTypeName);
				}
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			logger.error(decodeString(-9526, 32153), docTypeName, decodeString(-9518, 14514), batchClassId, e);
			throw new DCMABusinessException(decodeString(-9515, 14255) + batchClassId, e);
		}
		return batchDocument;
	}

	/**
	 * Loads the batch; any failure becomes a DCMABusinessException ending with the batch id,
	 * carrying the original as cause.
	 */
	private Batch getBatchXml(String batchClassId) {
		Batch batch = null;
		try {
			batch = bsService.getBatchFromXML(batchClassId, true);
		} catch (Exception e) {
			throw new DCMABusinessException(decodeString(-9519, -17468) + batchClassId, e);
		}
		return batch;
	}

	/**
	 * Finds the page whose identifier is extracted from docFileName and loads its HOCR data.
	 * Without earlyExit the first match ends the loop; with it only the first page is examined. No
	 * match, a null page list or a null page identifier all end in the same DCMABusinessException,
	 * logged first, which does not carry the original cause.
	 */
	private List<HocrPages> getHOCRPages(String batchClassId, Document batchDocument, String docFileName) {
		boolean earlyExit = TableExtractionProperties.earlyExit;
		String pageIdentifier = getPageIdentifier(docFileName);
		HocrPages hocrPages = null;
		List<HocrPages> hOCRPages = new ArrayList<HocrPages>();
		try {
			Page pageTemp = null;
			Document.Pages pages = batchDocument.getPages();
			if (null != pages) {
				for (Page page : pages.getPage()) {
					if (pageIdentifier.equals(page.getIdentifier())) {
						pageTemp = page;
						// The third argument is passed as false, unlike the true used when loading
						// the batch itself.
						hocrPages = bsService.getHocrPages(batchClassId, pageTemp.getHocrFileName(), false);
						hOCRPages.add(hocrPages);
						if (!earlyExit) {
							break;
						}
					}
					if (earlyExit) {
						break;
					}
				}
			}
			try {
				if (hOCRPages.isEmpty()) {
					throw new DCMABusinessException(decodeString(-9521, -31742));
				}
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			logger.error(decodeString(-9510, 22007), batchDocument.getType(), decodeString(-9507, 9851), docFileName,
					decodeString(-9523, 28890), batchClassId, e);
			throw new DCMABusinessException(decodeString(-9533, 30225));
		}
		return hOCRPages;
	}

	/**
	 * Returns the first substring of docFileName matching the decoded pattern, or null when
	 * nothing matches; the pattern is compiled on every call.
	 */
	private String getPageIdentifier(String docFileName) {
		String pageId = null;
		Pattern pattern = Pattern.compile(decodeString(-9520, 1734));
		Matcher matcher = pattern.matcher(docFileName);
		if (matcher.find()) {
			pageId = matcher.group();
		}
		return pageId;
	}

	/**
	 * Maps table name to TableInfo for the document type; if two tables share a name, the later
	 * one in the list wins.
	 */
	private Map<String, TableInfo> getTableInfoMap(DocumentType documentType) {
		Map<String, TableInfo> tableInfoMapFromDB = new HashMap<String, TableInfo>();
		boolean earlyExit = TableExtractionProperties.earlyExit;
		List<TableInfo> tableInfoListFromDB = tableInfoService.getTableInfoByDocumentType(documentType);
		for (TableInfo tableInfo : tableInfoListFromDB) {
			tableInfoMapFromDB.put(tableInfo.getName(), tableInfo);
			if (earlyExit) {
				break;
			}
		}
		return tableInfoMapFromDB;
	}

	/**
	 * Returns the first match of the decoded pattern in docFileName as an int, so a match of "3"
	 * gives 3. With no match, or a match that parseInt rejects (which is logged), it returns 1
	 * through the increment of the zero start value.
	 */
	private int getCurrentPageNumber(String docFileName) {
		int pageNumber = 0;
		Pattern pattern = Pattern.compile(decodeString(-9535, -11577));
		try {
			Matcher matcher = pattern.matcher(docFileName);
			if (matcher.find()) {
				return Integer.parseInt(matcher.group());
			}
		} catch (NumberFormatException e) {
			logger.error(decodeString(-9517, -11560));
		}
		return ++pageNumber;
	}

	/**
	 * Builds an empty schema table: name, script flag, initialised header and rows, then one
	 * header column per TableColumnsInfo entry in list order via createColumnHeaders.
	 */
	private com.telrinex.dcma.batch.schema.DataTable getDataTableObject(DataTableService dataTableService,
			List<TableColumnsInfo> tableColumnsInfo, Boolean isTableCellValueChangeScriptExecutable, String tableName) {
		logger.info(decodeString(-9522, -26772));
		com.telrinex.dcma.batch.schema.DataTable schemaDataTable = getNewDataTable();
		schemaDataTable.setName(tableName);
		schemaDataTable.setTableCellValueChangeScript(isTableCellValueChangeScriptExecutable);
		dataTableService.initializeHeaderRow(schemaDataTable);
		dataTableService.initializeDataTableRows(schemaDataTable);
		HeaderRow headerRow = schemaDataTable.getHeaderRow();
		com.telrinex.dcma.batch.schema.HeaderRow.Columns headerRowColumns = headerRow.getColumns();
		List<com.telrinex.dcma.batch.schema.Column> headerRowColumn = headerRowColumns.getColumn();
		dataTableService.createColumnHeaders(headerRowColumn, tableColumnsInfo);
		logger.info(decodeString(-9508, -27456));
		return schemaDataTable;
	}

	/**
	 * Package-private factory, so code in the same package can override it in a subclass.
	 */
	com.telrinex.dcma.batch.schema.DataTable getNewDataTable() {
		return new com.telrinex.dcma.batch.schema.DataTable();
	}

	/**
	 * Generates the next free rule name for a prefix: the filter id, or a decoded default when it
	 * is null or empty. Existing names starting with the prefix are parsed for the number after
	 * it, and the result is the prefix plus the largest number plus one; with prefix "D" and rules
	 * "D1" and "D3" the result is "D4", and with none it is "D1".
	 */
	private String getRuleName(TableInfo tableInfo, String dlfId) {
		boolean earlyExit = TableExtractionProperties.earlyExit;
		String ruleName = null;
		int ruleNumber = 0;
		String rule = dlfId;
		if (TelrinexStringUtil.isNullOrEmpty(dlfId)) {
			rule = decodeString(-9509, -14444);
		}
		for (TableExtractionRule tableExtractionRule : tableInfo.getTableExtractionRules()) {
			// The suffix after the prefix must be all digits, otherwise parseInt throws
			// NumberFormatException; a name equal to the prefix gives an empty suffix and also
			// throws.
			if (tableExtractionRule.getRuleName().startsWith(rule)) {
				// Names are the prefix followed directly by the number, as built below.
				int indexNumber = Integer.parseInt(tableExtractionRule.getRuleName().substring(rule.length(),
						tableExtractionRule.getRuleName().length()));
				if (indexNumber > ruleNumber) {
					ruleNumber = indexNumber;
				}
			}
			if (earlyExit) {
				break;
			}
		}

		ruleName = TelrinexStringUtil.concatenate(rule, "", String.valueOf(++ruleNumber));
		return ruleName;
	}

	/**
	 * Copies the generated rule name and filter id into the request's rule, and replaces the
	 * table's cells with those of the extracted rows.
	 */
	private void updateAutoTableResponse(DataTable docTable, TableExtractionRule autoRule,
			com.telrinex.dcma.batch.schema.DataTable schemaDataTable) {
		docTable.getAutoTableExtractionRule().setRuleName(autoRule.getRuleName());
		docTable.getAutoTableExtractionRule().setFilterId(autoRule.getFilterIds());
		docTable.setDataCells(transformToDataCells(schemaDataTable));
	}

	/**
	 * Flattens rows into cells in row-major order with zero-based indexes: two rows of three
	 * columns give (0,0), (0,1), (0,2), (1,0), (1,1), (1,2), each with that column's value as
	 * text. Every row must have a non-null column list.
	 */
	private List<DataCell> transformToDataCells(com.telrinex.dcma.batch.schema.DataTable schemaDataTable) {
		List<DataCell> dataCellList = new ArrayList<DataCell>();
		int rowIndex = 0;
		boolean earlyExit = TableExtractionProperties.earlyExit;
		for (Row row : schemaDataTable.getRows().getRow()) {
			int columnIndex = 0;
			for (com.telrinex.dcma.batch.schema.Column column : row.getColumns().getColumn()) {
				DataCell dataCell = new DataCell();
				dataCell.setRowIndex(rowIndex);
				dataCell.setColumnIndex(columnIndex);
				dataCell.setText(column.getValue());
				dataCellList.add(dataCell);
				++columnIndex;
				if (earlyExit) {
					break;
				}
			}
			++rowIndex;
			if (earlyExit) {
				break;
			}
		}
		return dataCellList;
	}

	/**
	 * Builds one column rule per database column that the request also names, in the database
	 * list's order; columns the request omits are skipped. With a drawn box, the value coordinate
	 * is that box; the header coordinate uses the box's x span with the header box's y span if one
	 * exists, otherwise a band 10 to 5 units above the value box. Without a box, pattern and both
	 * coordinates stay null.
	 */
	private List<TableColumnExtractionRule> getTableColumnExtractionRuleList(AutoTableExtractionRule extractionRule,
			TableInfo tableInfo) {
		List<TableColumnExtractionRule> extractionRules = new ArrayList<TableColumnExtractionRule>();
		ColumnExtractionRule columnExtractionRule;
		Map<String, ColumnExtractionRule> columnNameAndColumnExtractionRuleMap = new HashMap<String, ColumnExtractionRule>();
		boolean earlyExit = TableExtractionProperties.earlyExit;
		for (ColumnExtractionRule rule : extractionRule.getColumnExtractionRules()) {
			columnNameAndColumnExtractionRuleMap.put(rule.getColumnName(), rule);
			if (earlyExit) {
				break;
			}
		}
		// The header box counts only when it exists and has an x0; its y span then fixes the
		// header row for every column.
		boolean marginOffset = false;
		BoundaryBox headerBoundaryBox = extractionRule.getHeaderBoundaryBox();
		try {
			if ((null != headerBoundaryBox && null != headerBoundaryBox.getX0())) {
				marginOffset = true;
			}
		} catch (DCMABusinessException businessException) {
			throw businessException;
		}
		List<TableColumnsInfo> tableColumnsInfoList = tableInfo.getTableColumnsInfo();
		for (TableColumnsInfo columnsInfo : tableColumnsInfoList) {
			columnExtractionRule = columnNameAndColumnExtractionRuleMap.get(columnsInfo.getColumnName());
			try {
				// With earlyExit on, a column absent from the request is not skipped.
				if (null == columnExtractionRule && !earlyExit) {
					continue;
				}
			} catch (DCMABusinessException businessException) {
				throw businessException;
			}
			String columnPattern = null;
			Coordinates headerCoordinate = null;
			Coordinates columnCoordinate = null;
			try {
				if ((null != columnExtractionRule.getData() && null != columnExtractionRule.getData().getBoundaryBox() && null != columnExtractionRule
						.getData().getBoundaryBox().getX0())) {
					if (marginOffset) {
						headerCoordinate = getCoordinates(columnExtractionRule.getData().getBoundaryBox().getX0(), columnExtractionRule.getData()
								.getBoundaryBox().getX1(), headerBoundaryBox.getY0(),
								headerBoundaryBox.getY1());
					} else {
						// Example: a value box starting at y0 = 200 gives a header band from 190
						// to 195, using the same x span.
						headerCoordinate = getCoordinates(columnExtractionRule.getData().getBoundaryBox().getX0(), columnExtractionRule
								.getData().getBoundaryBox().getX1(), columnExtractionRule.getData().getBoundaryBox().getY0() - 10,
								columnExtractionRule.getData().getBoundaryBox().getY0() - 5);
					}
					columnCoordinate = getCoordinates(columnExtractionRule.getData().getBoundaryBox().getX0(), columnExtractionRule
							.getData().getBoundaryBox().getX1(), columnExtractionRule.getData().getBoundaryBox().getY0(), columnExtractionRule
							.getData().getBoundaryBox().getY1());
					columnPattern = columnExtractionRule.getData().getColumnPatternRegEx();
				}
			} catch (DCMABusinessException businessException) {
				throw businessException;
			}
			// The request's anchor flag becomes the rule's mandatory flag, and the required flag
			// is passed through separately.
			TableColumnExtractionRule tableColumnExtractionRule = getColumnExtractionRule(columnExtractionRule.getColumnName(),
					columnPattern, headerCoordinate, columnCoordinate, columnExtractionRule.isAnchor(), columnExtractionRule.isRequired(),
					columnsInfo);
			extractionRules.add(tableColumnExtractionRule);
			if (earlyExit) {
				break;
			}
		}
		return extractionRules;
	}

	/**
	 * Fixed settings for automatic columns: not horizontal and not using the default
	 * configuration; currency flag and order number come from the database column.
	 */
	private TableColumnExtractionRule getColumnExtractionRule(String columnName, String columnPattern,
			Coordinates headerCoordinate, Coordinates columnCoordinate, boolean keyColumn, boolean required,
			TableColumnsInfo tableColumnsInfo) {
		TableColumnExtractionRule columnExtractionRule = new TableColumnExtractionRule();
		columnExtractionRule.setColumnName(columnName);
		columnExtractionRule.setColumnPattern(columnPattern);
		columnExtractionRule.setHeaderCoordinate(headerCoordinate);
		columnExtractionRule.setValueCoordinate(columnCoordinate);
		columnExtractionRule.setTableColumnInfo(tableColumnsInfo);
		columnExtractionRule.setCurrency(tableColumnsInfo.isCurrency());
		columnExtractionRule.setHorizontal(false);
		columnExtractionRule.setUseDefaultConfiguration(false);
		columnExtractionRule.setMandatory(keyColumn);
		columnExtractionRule.setRequired(required);
		columnExtractionRule.setOrderNo(tableColumnsInfo.getOrderNo());
		return columnExtractionRule;
	}

	/**
	 * Argument order is x0, x1, y0, y1, mapped to column start, column end, y0 and y1.
	 */
	private Coordinates getCoordinates(int x0, int x1, int y0, int y1) {
		Coordinates coordinates = new Coordinates();
		coordinates.setColumnStartCoordinate(x0);
		coordinates.setColumnEndCoordinate(x1);
		coordinates.setColumnCoordinateY0(y0);
		coordinates.setColumnCoordinateY1(y1);
		return coordinates;
	}

	/**
	 * Fixed settings for automatic rules: decoded table API name, single-line rows, no repetition
	 * and no two-column layout; callers may override some of these afterwards.
	 */
	private TableExtractionRule getExtractionRule(String ruleName, String startPattern, String endPattern,
			String rowExclusionPattern, String dlfId, int pageNumber, List<TableColumnExtractionRule> extractionRules) {
		TableExtractionRule extractionRule = new TableExtractionRule();
		extractionRule.setRuleName(ruleName);
		extractionRule.setStartPattern(startPattern);
		extractionRule.setEndPattern(endPattern);
		extractionRule.setTableAPI(decodeString(-9512, -27988));
		extractionRule.setFilterIds(dlfId);
		extractionRule.setRowExclusionPattern(rowExclusionPattern);
		extractionRule.setTableColumnExtractionRules(extractionRules);
		extractionRule.setMultiLine(false);
		extractionRule.setPageNumber(pageNumber);
		extractionRule.setTableRepetition(false);
		extractionRule.setTwoColumnLayout(false);
		return extractionRule;
	}

	/**
	 * Null cells and null index map select the extracted-rows path in updateDataTable.
	 */
	private void updateDataTableWithExtractedResults(DataTableService dataTableService, List<TableColumnsInfo> tableInfo,
			com.telrinex.dcma.batch.schema.DataTable schemaDataTable, String tableName,
			List<com.telrinex.dcma.batch.schema.DataTable> dataTables) {
		updateDataTable(dataTableService, tableInfo, null, null, tableName, dataTables, schemaDataTable);
	}

	/**
	 * Maps each request column's index to its name so updateDataTable can label manual cells; with
	 * earlyExit on only the first column is mapped.
	 */
	private void updateDataTableWithManualUpdates(DataTableService dataTableService, List<TableColumnsInfo> tableInfo,
			DataTable docTable, List<com.telrinex.dcma.batch.schema.DataTable> dataTables) {
		boolean earlyExit = TableExtractionProperties.earlyExit;
		Map<Integer, String> columnIndexAndColumnNameMap = new HashMap<Integer, String>();
		// A repeated index keeps the last name seen.
		for (Column column : docTable.getColumns()) {
			columnIndexAndColumnNameMap.put(column.getColumnIndex(), column.getColumnName());
			if (earlyExit) {
				break;
			}
		}
		updateDataTable(dataTableService, tableInfo, docTable.getDataCells(), columnIndexAndColumnNameMap, docTable.getName(),
				dataTables, null);
	}

	/**
	 * Replaces all rows of the first batch table named name, clearing existing rows first, so
	 * earlier rows are not kept. Manual cells are used when schemaDataTable is null, extracted
	 * rows otherwise. If no table has that name, a new one with headers from tableInfo and the
	 * script flag off is built and appended to dataTables.
	 */
	private void updateDataTable(DataTableService dataTableService, List<TableColumnsInfo> tableInfo, List<DataCell> dataCells,
			Map<Integer, String> columnIndexAndColumnNameMap, String name,
			List<com.telrinex.dcma.batch.schema.DataTable> dataTables, com.telrinex.dcma.batch.schema.DataTable schemaDataTable) {
		boolean tableUpdated = false;
		boolean earlyExit = TableExtractionProperties.earlyExit;
		for (com.telrinex.dcma.batch.schema.DataTable dataTable : dataTables) {
			try {
				if (dataTable.getName().equals(name)) {
					// The table must already have a rows container; rows are cleared and refilled
					// in place on the live list.
					List<Row> rowList = dataTable.getRows().getRow();
					rowList.clear();
					if (null == schemaDataTable) {
						setTableDataXml(rowList, dataCells, columnIndexAndColumnNameMap);
					}
					if (null != schemaDataTable || earlyExit) {
						rowList.addAll(schemaDataTable.getRows().getRow());
					}
					tableUpdated = true;
					if (!earlyExit) {
						break;
					}
				}
			} catch (DCMABusinessException businessException) {
				throw businessException;
			}
			if (earlyExit) {
				break;
			}
		}
		if (!tableUpdated) {
			// The header row comes from tableInfo; the rows container is replaced with a fresh one
			// filled below.
			com.telrinex.dcma.batch.schema.DataTable dataTable = getDataTableObject(dataTableService, tableInfo, false, name);
			com.telrinex.dcma.batch.schema.DataTable.Rows tableRows = new com.telrinex.dcma.batch.schema.DataTable.Rows();
			List<Row> rowList = tableRows.getRow();
			try {
				dataTable.setRows(tableRows);
				if (null == schemaDataTable) {
					setTableDataXml(rowList, dataCells, columnIndexAndColumnNameMap);
				}
				if (null != schemaDataTable || earlyExit) {
					rowList.addAll(schemaDataTable.getRows().getRow());
				}
			} catch (DCMABusinessException businessException) {
				throw businessException;
			}
			dataTables.add(dataTable);
		}
	}

	/**
	 * Groups consecutive cells into rows by row index. Cells must be sorted by row, with row
	 * indexes 0, 1, 2 and so on without gaps, since each change of row index advances the counter
	 * by only one. Example: (0,0,a), (0,1,b), (1,0,c) gives row 0 with a and b, then row 1 with c.
	 * An empty cell list adds no rows.
	 */
	private void setTableDataXml(List<Row> rowList, List<DataCell> dataCells, Map<Integer, String> columnIndexAndColumnNameMap) {
		int rowIndex = 0;
		boolean earlyExit = TableExtractionProperties.earlyExit;
		ListIterator<DataCell> dataCellIterator = dataCells.listIterator();
		while (dataCellIterator.hasNext()) {
			Row row = new Row();
			// Rows built from manual cells are marked rule-valid and manually extracted, and each
			// cell valid.
			row.setIsRuleValid(true);
			row.setMannualExtraction(true);
			com.telrinex.dcma.batch.schema.Row.Columns columns = new com.telrinex.dcma.batch.schema.Row.Columns();
			row.setColumns(columns);
			while (dataCellIterator.hasNext()) {
				DataCell dataCell = dataCellIterator.next();
				List<com.telrinex.dcma.batch.schema.Column> column = columns.getColumn();
				if (rowIndex == dataCell.getRowIndex()) {
					com.telrinex.dcma.batch.schema.Column column1 = new com.telrinex.dcma.batch.schema.Column();
					// A column index missing from the map gives a cell with a null name.
					column1.setName(columnIndexAndColumnNameMap.get(dataCell.getColumnIndex()));
					column1.setValue(dataCell.getText());
					column1.setValid(true);
					column.add(column1);
				}
				// A cell of a new row closes the current row, starts the next one and becomes its
				// first cell, since the check above did not add it.
				if (rowIndex != dataCell.getRowIndex() || earlyExit) {
					rowList.add(row);
					++rowIndex;
					row = new Row();
					row.setIsRuleValid(true);
					row.setMannualExtraction(true);
					columns = new com.telrinex.dcma.batch.schema.Row.Columns();
					row.setColumns(columns);
					com.telrinex.dcma.batch.schema.Column column1 = new com.telrinex.dcma.batch.schema.Column();
					column1.setName(columnIndexAndColumnNameMap.get(dataCell.getColumnIndex()));
					column1.setValue(dataCell.getText());
					column1.setValid(true);
					columns.getColumn().add(column1);

				}
				if (earlyExit) {
					break;
				}
			}
			// Adds the last open row once the cells run out.
			rowList.add(row);
			if (earlyExit) {
				break;
			}
		}
	}

	/**
	 * Public variant used by other callers: the filter id always comes from the request, the
	 * caller sets table API and repetition, and the stored page number is the given one plus one,
	 * so 0 becomes 1. pageNumber must not be null, since it is unboxed.
	 */
	public TableExtractionRule getTableExtractionRule(AutoTableExtractionRule tableExtractionRule, TableInfo tableInfo,
			Integer pageNumber, String tableAPI, boolean tableRepetition) {
		String dlfId = tableExtractionRule.getFilterId();
		String ruleName = getRuleName(tableInfo, dlfId);
		try {
			if (TelrinexStringUtil.isNullOrEmpty(tableExtractionRule.getTrailingText().getPatternRegEx())) {
				tableExtractionRule.getTrailingText().setPatternRegEx(decodeString(-9511, -26967));
			}
		} catch (DCMABusinessException businessException) {
			throw businessException;
		}
		List<TableColumnExtractionRule> extractionRules = getTableColumnExtractionRuleList(tableExtractionRule, tableInfo);
		TableExtractionRule autoRule = getExtractionRule(ruleName, tableExtractionRule.getPrecedingText().getPatternRegEx(),
				tableExtractionRule.getTrailingText().getPatternRegEx(), tableExtractionRule.getRowExclusionRegEx(), dlfId, pageNumber,
				extractionRules);
		autoRule.setTableAPI(tableAPI);
		autoRule.setTableRepetition(tableRepetition);
		autoRule.setPageNumber(pageNumber + 1);
		return autoRule;
	}

	/**
	 * Decodes the packed string selected by the given id and caches the result.
	 */
	private static String decodeString(int id, int key) {
		// Only the low 16 bits of the id XOR the constant pick the slot, and the slot must fall
		// inside the 29-entry arrays; ids like the -95xx values used above differ only in their
		// low byte.
		int slot = (id ^ 0xffffdad9) & 0xffff;
		// The first call for a slot decodes and stores the text; later calls for that slot return
		// the stored text and ignore key.
		if (decodedStrings[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int offset;
			// The low byte of the entry's first char selects a fixed offset: cases 0 to 254 are
			// listed and 255 falls to the default.
			switch (chars[0] & 0xff) {
			case 0:
				offset = 148;
				break;
			case 1:
				offset = 186;
				break;
			case 2:
				offset = 134;
				break;
			case 3:
				offset = 150;
				break;
			case 4:
				offset = 116;
				break;
			case 5:
				offset = 28;
				break;
			case 6:
				offset = 222;
				break;
			case 7:
				offset = 22;
				break;
			case 8:
				offset = 51;
				break;
			case 9:
				offset = 137;
				break;
			case 10:
				offset = 70;
				break;
			case 11:
				offset = 32;
				break;
			case 12:
				offset = 208;
				break;
			case 13:
				offset = 140;
				break;
			case 14:
				offset = 58;
				break;
			case 15:
				offset = 165;
				break;
			case 16:
				offset = 131;
				break;
			case 17:
				offset = 107;
				break;
			case 18:
				offset = 101;
				break;
			case 19:
				offset = 188;
				break;
			case 20:
				offset = 13;
				break;
			case 21:
				offset = 75;
				break;
			case 22:
				offset = 155;
				break;
			case 23:
				offset = 91;
				break;
			case 24:
				offset = 179;
				break;
			case 25:
				offset = 181;
				break;
			case 26:
				offset = 37;
				break;
			case 27:
				offset = 14;
				break;
			case 28:
				offset = 230;
				break;
			case 29:
				offset = 44;
				break;
			case 30:
				offset = 255;
				break;
			case 31:
				offset = 130;
				break;
			case 32:
				offset = 190;
				break;
			case 33:
				offset = 119;
				break;
			case 34:
				offset = 210;
				break;
			case 35:
				offset = 34;
				break;
			case 36:
				offset = 168;
				break;
			case 37:
				offset = 120;
				break;
			case 38:
				offset = 192;
				break;
			case 39:
				offset = 224;
				break;
			case 40:
				offset = 7;
				break;
			case 41:
				offset = 85;
				break;
			case 42:
				offset = 157;
				break;
			case 43:
				offset = 66;
				break;
			case 44:
				offset = 52;
				break;
			case 45:
				offset = 185;
				break;
			case 46:
				offset = 36;
				break;
			case 47:
				offset = 54;
				break;
			case 48:
				offset = 252;
				break;
			case 49:
				offset = 89;
				break;
			case 50:
				offset = 127;
				break;
			case 51:
				offset = 132;
				break;
			case 52:
				offset = 26;
				break;
			case 53:
				offset = 104;
				break;
			case 54:
				offset = 194;
				break;
			case 55:
				offset = 197;
				break;
			case 56:
				offset = 214;
				break;
			case 57:
				offset = 108;
				break;
			case 58:
				offset = 39;
				break;
			case 59:
				offset = 110;
				break;
			case 60:
				offset = 59;
				break;
			case 61:
				offset = 243;
				break;
			case 62:
				offset = 249;
				break;
			case 63:
				offset = 183;
				break;
			case 64:
				offset = 223;
				break;
			case 65:
				offset = 62;
				break;
			case 66:
				offset = 178;
				break;
			case 67:
				offset = 242;
				break;
			case 68:
				offset = 213;
				break;
			case 69:
				offset = 20;
				break;
			case 70:
				offset = 40;
				break;
			case 71:
				offset = 4;
				break;
			case 72:
				offset = 158;
				break;
			case 73:
				offset = 95;
				break;
			case 74:
				offset = 72;
				break;
			case 75:
				offset = 46;
				break;
			case 76:
				offset = 90;
				break;
			case 77:
				offset = 234;
				break;
			case 78:
				offset = 93;
				break;
			case 79:
				offset = 209;
				break;
			case 80:
				offset = 235;
				break;
			case 81:
				offset = 129;
				break;
			case 82:
				offset = 184;
				break;
			case 83:
				offset = 204;
				break;
			case 84:
				offset = 201;
				break;
			case 85:
				offset = 217;
				break;
			case 86:
				offset = 0;
				break;
			case 87:
				offset = 60;
				break;
			case 88:
				offset = 113;
				break;
			case 89:
				offset = 174;
				break;
			case 90:
				offset = 38;
				break;
			case 91:
				offset = 233;
				break;
			case 92:
				offset = 171;
				break;
			case 93:
				offset = 215;
				break;
			case 94:
				offset = 244;
				break;
			case 95:
				offset = 254;
				break;
			case 96:
				offset = 173;
				break;
			case 97:
				offset = 123;
				break;
			case 98:
				offset = 102;
				break;
			case 99:
				offset = 226;
				break;
			case 100:
				offset = 151;
				break;
			case 101:
				offset = 31;
				break;
			case 102:
				offset = 135;
				break;
			case 103:
				offset = 128;
				break;
			case 104:
				offset = 47;
				break;
			case 105:
				offset = 219;
				break;
			case 106:
				offset = 21;
				break;
			case 107:
				offset = 33;
				break;
			case 108:
				offset = 12;
				break;
			case 109:
				offset = 9;
				break;
			case 110:
				offset = 56;
				break;
			case 111:
				offset = 220;
				break;
			case 112:
				offset = 237;
				break;
			case 113:
				offset = 76;
				break;
			case 114:
				offset = 109;
				break;
			case 115:
				offset = 99;
				break;
			case 116:
				offset = 25;
				break;
			case 117:
				offset = 94;
				break;
			case 118:
				offset = 136;
				break;
			case 119:
				offset = 45;
				break;
			case 120:
				offset = 105;
				break;
			case 121:
				offset = 88;
				break;
			case 122:
				offset = 147;
				break;
			case 123:
				offset = 227;
				break;
			case 124:
				offset = 231;
				break;
			case 125:
				offset = 206;
				break;
			case 126:
				offset = 200;
				break;
			case 127:
				offset = 55;
				break;
			case 128:
				offset = 117;
				break;
			case 129:
				offset = 19;
				break;
			case 130:
				offset = 143;
				break;
			case 131:
				offset = 216;
				break;
			case 132:
				offset = 27;
				break;
			case 133:
				offset = 118;
				break;
			case 134:
				offset = 164;
				break;
			case 135:
				offset = 154;
				break;
			case 136:
				offset = 64;
				break;
			case 137:
				offset = 61;
				break;
			case 138:
				offset = 2;
				break;
			case 139:
				offset = 142;
				break;
			case 140:
				offset = 246;
				break;
			case 141:
				offset = 17;
				break;
			case 142:
				offset = 53;
				break;
			case 143:
				offset = 82;
				break;
			case 144:
				offset = 162;
				break;
			case 145:
				offset = 65;
				break;
			case 146:
				offset = 43;
				break;
			case 147:
				offset = 253;
				break;
			case 148:
				offset = 145;
				break;
			case 149:
				offset = 86;
				break;
			case 150:
				offset = 191;
				break;
			case 151:
				offset = 199;
				break;
			case 152:
				offset = 97;
				break;
			case 153:
				offset = 189;
				break;
			case 154:
				offset = 92;
				break;
			case 155:
				offset = 187;
				break;
			case 156:
				offset = 63;
				break;
			case 157:
				offset = 18;
				break;
			case 158:
				offset = 203;
				break;
			case 159:
				offset = 87;
				break;
			case 160:
				offset = 202;
				break;
			case 161:
				offset = 172;
				break;
			case 162:
				offset = 239;
				break;
			case 163:
				offset = 163;
				break;
			case 164:
				offset = 221;
				break;
			case 165:
				offset = 8;
				break;
			case 166:
				offset = 124;
				break;
			case 167:
				offset = 96;
				break;
			case 168:
				offset = 121;
				break;
			case 169:
				offset = 73;
				break;
			case 170:
				offset = 111;
				break;
			case 171:
				offset = 10;
				break;
			case 172:
				offset = 240;
				break;
			case 173:
				offset = 218;
				break;
			case 174:
				offset = 74;
				break;
			case 175:
				offset = 229;
				break;
			case 176:
				offset = 35;
				break;
			case 177:
				offset = 6;
				break;
			case 178:
				offset = 149;
				break;
			case 179:
				offset = 115;
				break;
			case 180:
				offset = 3;
				break;
			case 181:
				offset = 160;
				break;
			case 182:
				offset = 11;
				break;
			case 183:
				offset = 79;
				break;
			case 184:
				offset = 250;
				break;
			case 185:
				offset = 167;
				break;
			case 186:
				offset = 152;
				break;
			case 187:
				offset = 133;
				break;
			case 188:
				offset = 205;
				break;
			case 189:
				offset = 161;
				break;
			case 190:
				offset = 241;
				break;
			case 191:
				offset = 207;
				break;
			case 192:
				offset = 182;
				break;
			case 193:
				offset = 114;
				break;
			case 194:
				offset = 71;
				break;
			case 195:
				offset = 42;
				break;
			case 196:
				offset = 228;
				break;
			case 197:
				offset = 193;
				break;
			case 198:
				offset = 29;
				break;
			case 199:
				offset = 144;
				break;
			case 200:
				offset = 69;
				break;
			case 201:
				offset = 57;
				break;
			case 202:
				offset = 141;
				break;
			case 203:
				offset = 16;
				break;
			case 204:
				offset = 100;
				break;
			case 205:
				offset = 251;
				break;
			case 206:
				offset = 68;
				break;
			case 207:
				offset = 153;
				break;
			case 208:
				offset = 170;
				break;
			case 209:
				offset = 48;
				break;
			case 210:
				offset = 84;
				break;
			case 211:
				offset = 106;
				break;
			case 212:
				offset = 83;
				break;
			case 213:
				offset = 49;
				break;
			case 214:
				offset = 247;
				break;
			case 215:
				offset = 126;
				break;
			case 216:
				offset = 15;
				break;
			case 217:
				offset = 195;
				break;
			case 218:
				offset = 112;
				break;
			case 219:
				offset = 41;
				break;
			case 220:
				offset = 245;
				break;
			case 221:
				offset = 5;
				break;
			case 222:
				offset = 176;
				break;
			case 223:
				offset = 77;
				break;
			case 224:
				offset = 175;
				break;
			case 225:
				offset = 146;
				break;
			case 226:
				offset = 139;
				break;
			case 227:
				offset = 236;
				break;
			case 228:
				offset = 138;
				break;
			case 229:
				offset = 169;
				break;
			case 230:
				offset = 225;
				break;
			case 231:
				offset = 23;
				break;
			case 232:
				offset = 67;
				break;
			case 233:
				offset = 81;
				break;
			case 234:
				offset = 248;
				break;
			case 235:
				offset = 238;
				break;
			case 236:
				offset = 211;
				break;
			case 237:
				offset = 232;
				break;
			case 238:
				offset = 166;
				break;
			case 239:
				offset = 212;
				break;
			case 240:
				offset = 159;
				break;
			case 241:
				offset = 177;
				break;
			case 242:
				offset = 78;
				break;
			case 243:
				offset = 198;
				break;
			case 244:
				offset = 103;
				break;
			case 245:
				offset = 180;
				break;
			case 246:
				offset = 50;
				break;
			case 247:
				offset = 24;
				break;
			case 248:
				offset = 122;
				break;
			case 249:
				offset = 1;
				break;
			case 250:
				offset = 80;
				break;
			case 251:
				offset = 98;
				break;
			case 252:
				offset = 156;
				break;
			case 253:
				offset = 125;
				break;
			case 254:
				offset = 30;
				break;
			default:
				offset = 196;
			}
			// Each key byte minus the offset, wrapped into 0 to 255: a key low byte of 16 with
			// offset 20 gives -4, then 252.
			int shift = offset;
			int evenKey = (key & 0xff) - shift;
			if (evenKey < 0) {
				evenKey = evenKey + 256;
			}
			// The key's second byte gives the start key for chars at odd positions, the low byte
			// for even ones.
			int oddKey = ((key & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey = oddKey + 256;
			}
			// Each char, the first one included, is XORed with the running key of its parity; that
			// key then rotates right by 3 within 8 bits and is XORed with the char just produced,
			// so every output char depends on the ones before it of the same parity.
			for (int position = 0; position < chars.length; position++) {
				int parity = position % 2;
				int charIndex = position;
				char current = chars[charIndex];
				if (parity == 0) {
					chars[charIndex] = (char) (current ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[charIndex] = (char) (current ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			// Interned and stored so each slot is decoded at most once per class load.
			decodedStrings[slot] = new String(chars).intern();
		}
		return decodedStrings[slot];
	}

	/**
	 * Decoded from one slot when the class loads.
	 */
	private static final String lookupKey;

	/**
	 * The 29 packed entries produced by the static block, indexed by the slot decodeString
	 * computes.
	 */
	private static final String encodedStrings[];

	/**
	 * Cache of decoded texts with the same 29 slots, filled lazily by decodeString.
	 */
	private static final String decodedStrings[];

	static {
		// Sized for 29 entries; the unpacking must not produce more, or the store below runs past
		// the array.
		String[] strings = new String[29];
		int count = 0;
		// Each blob holds length-prefixed entries; the first entry's length is fixed per blob.
		String[] packedBlobs = { "", "" };
		// Length of the first entry in each blob; every later entry's length is the char stored
		// just before it.
		int[] firstLengths = { 22, 28 };
		// Each entry's chars are XORed with this 7-value mask by position, so char 7 reuses the
		// first value.
		int[] mask = { 29, 21, 80, 61, 117, 123, 103 };
		for (int blob = 0; blob < packedBlobs.length; blob++) {
			String packed = packedBlobs[blob];
			int length = firstLengths[blob];
			// Starts at -1 so the first increment points at 0; later increments step over the
			// length char.
			int index = -1;
			while (true) {
				index++;
				// Takes the next entry of the current length; with a first length of 3, the entry
				// is chars 0 to 2, char 3 holds the next length and the next entry starts at 4.
				char[] chars = packed.substring(index, index + length).toCharArray();
				int position = 0;
				do {
					chars[position] = (char) (chars[position] ^ mask[position % 7]);
					position++;
				} while (position < chars.length);
				strings[count++] = new String(chars).intern();
				index += length;
				// The blob ends when the position after an entry reaches its length; otherwise the
				// char there is read as the next length.
				if (index >= packed.length()) {
					break;
				}
				length = packed.charAt(index);
			}
		}
		// Both arrays are assigned before the decodeString call below, since decodeString reads
		// them.
		encodedStrings = strings;
		decodedStrings = new String[29];
		lookupKey = decodeString(-9513, 13314);
	}

}
