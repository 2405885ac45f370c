package com.telrinex.lineitem.service.impl;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.lineitem.dto.DLFMetaDataDTO;
import com.telrinex.lineitem.dto.InitializeMetaDataDTO;
import com.telrinex.lineitem.dto.InvoiceMetaDataDTO;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.MatchingAlgoMetaDataDTO;
import com.telrinex.lineitem.dto.POMetadataDTO;
import com.telrinex.lineitem.exception.LIMErrors;
import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.service.LineItemMetaService;
import com.telrinex.lineitem.service.POListService;
import com.telrinex.lineitem.util.BatchSchemaUtil;
import com.telrinex.lineitem.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds what the line item matching screen needs of a document: the settings of the batch class ({@link LIMConfiguration}) for
 * its invoice tables, and the PO rows its document level fields select ({@link POListService}).
 */
@Service("lineItemMetaServiceImpl")
public class LineItemMetaServiceImpl implements LineItemMetaService {

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private POListService poListService;

	/**
	 * Settings read, by batch class.
	 */
	private final Map<String, LIMConfiguration> configurations = new ConcurrentHashMap<String, LIMConfiguration>();

	/**
	 * @param batchClassIdentifier the batch class of the document (as the screens pass it).
	 * @param document the document.
	 * @param batchInstanceIdentifier the batch instance of the document.
	 */
	@Override
	public InitializeMetaDataDTO getInitialMetaData(final String batchClassIdentifier, final Document document,
			final String batchInstanceIdentifier) throws LIMException {
		if (null == document) {
			throw new LIMException(LIMErrors.NO_DOCUMENT_FOUND_IN_BATCH_INSTANCE);
		}
		// Without data tables nothing can be matched, so this fails before the settings file is
		// read.
		if (null == document.getDataTables() || CollectionUtil.isEmpty(document.getDataTables().getDataTable())) {
			throw new LIMException(LIMErrors.NO_DATATABLE_EXTRACTED_IN_BATCH_INSTANCE);
		}
		// Read once per batch class and kept until clearProperties.
		final LIMConfiguration configuration = getConfiguration(batchClassIdentifier);
		final InitializeMetaDataDTO initializeMetaData = new InitializeMetaDataDTO();
		initializeMetaData.setDocument(document);
		initializeMetaData.setBatchClassID(batchClassIdentifier);
		final String poLineColumn = configuration.get("invoice.po_line_column");
		for (DataTable dataTable : document.getDataTables().getDataTable()) {
			if (null != dataTable && null != dataTable.getName()) {
				// Unset gives '.'; otherwise the first character of match.fraction_separator is
				// used.
				final char separator = getFractionSeparator(configuration);
				initializeMetaData.addDataTable(dataTable, getMetaDataPojo(batchClassIdentifier, document, dataTable, separator));
				// The first table, in document order, that has the invoice PO line column is
				// shown; every table is still added, even one without the column.
				if (null == initializeMetaData.getTableNameToDisplay() && hasColumn(dataTable, poLineColumn)) {
					initializeMetaData.setTableNameToDisplay(dataTable.getName());
				}
			}
		}
		// No table had the column, although the metadata of each table, including its PO query,
		// was already built.
		if (null == initializeMetaData.getTableNameToDisplay()) {
			throw new LIMException(LIMErrors.PO_LINE_COLUMN_DO_NOT_EXIST_IN_BATCH);
		}
		return initializeMetaData;
	}

	private static boolean hasColumn(final DataTable dataTable, final String columnName) {
		boolean found = false;
		if (null != columnName) {
			final List<com.telrinex.dcma.batch.schema.Column> headerColumns = BatchSchemaUtil.getHeaderColumn(dataTable);
			if (null != headerColumns) {
				for (com.telrinex.dcma.batch.schema.Column column : headerColumns) {
					if (null != column && columnName.equalsIgnoreCase(column.getName())) {
						found = true;
						break;
					}
				}
			}
		}
		return found;
	}

	private static char getFractionSeparator(final LIMConfiguration configuration) {
		final String separator = configuration.get("match.fraction_separator");
		// Only the first character is used, so a value of ",." gives ','.
		return null == separator ? '.' : separator.charAt(0);
	}

	@Override
	public LIMMetadataDTO getMetaDataPojo(final String batchClassIdentifier, final Document document, final DataTable datatable,
			final char separator) throws LIMException {
		// Called once per table; the cache keeps the file from being read each time.
		final LIMConfiguration configuration = getConfiguration(batchClassIdentifier);
		final LIMMetadataDTO metaData = new LIMMetadataDTO();
		metaData.setDocument(document);
		metaData.setPoMetadata(createPOMetadata(configuration));
		metaData.setInvoiceMetaData(createInvoiceMetaData(configuration, datatable));
		metaData.setDlfFields(createDLFMetaData(configuration, document));
		metaData.setTolerance(configuration.get("match.tolerance"));
		// A separator of 0 means none was given, so the setting, or '.', is used instead.
		metaData.setMatchingAlgoMetaData(createMatchingAlgoMetaData(configuration, separator == 0 ? getFractionSeparator(
				configuration) : separator));
		metaData.setInvoicePOColumnMapping(configuration.getPairs("invoice_po.mapping"));
		// Needs the DLF metadata set above, since getQueryConditions reads its dlf.po_query pairs;
		// the PO query therefore runs for every table built.
		final Map<String, Object> conditions = POListServiceImpl.getQueryConditions(document, metaData);
		metaData.setPoDetailsDTO(poListService.getPODetailsDto(conditions, document, null, metaData));
		return metaData;
	}

	private static POMetadataDTO createPOMetadata(final LIMConfiguration configuration) throws LIMException {
		final POMetadataDTO poMetadata = new POMetadataDTO();
		// The table and PO columns go into SQL text, so they must be plain names; invoice columns
		// only need to be present.
		poMetadata.setPoTable(configuration.getIdentifier("po.table", LIMErrors.EX_PO_CONFG_TABLE_NOT_FOUND));
		poMetadata.setPoQuanField(configuration.getIdentifier("po.quantity_column", LIMErrors.EXCEPTION_POQUAN_IN_PROPS));
		poMetadata.setPoPriceField(configuration.getIdentifier("po.price_column", LIMErrors.EXCEPTION_POPRICE_IN_PROPS));
		poMetadata.setPoPolineField(configuration.getIdentifier("po.line_column", LIMErrors.EXCEPTION_POLINE_IN_PROPS));
		final List<String> columnsToDisplay = configuration.getList("po.columns");
		final List<String> allColumns = new ArrayList<String>(columnsToDisplay);
		// The line, quantity and price columns are always selected, even when not shown. The check
		// is case-sensitive: po.columns=ITEM,QTY with quantity QTY, line LINE and price PRICE
		// selects ITEM, QTY, LINE, PRICE.
		for (String column : new String[] {poMetadata.getPoPolineField(), poMetadata.getPoQuanField(), poMetadata.getPoPriceField()}) {
			if (!allColumns.contains(column)) {
				allColumns.add(column);
			}
		}
		poMetadata.setPoColumnsToDisp(columnsToDisplay);
		poMetadata.setPoAllColumns(allColumns);
		poMetadata.setPoColumnFilters(configuration.getList("po.filter_columns"));
		// Filters and filterable columns come from the same key, built as two separate lists.
		poMetadata.setFilterableColumns(configuration.getList("po.filter_columns"));
		return poMetadata;
	}

	private static InvoiceMetaDataDTO createInvoiceMetaData(final LIMConfiguration configuration, final DataTable dataTable)
			throws LIMException {
		final InvoiceMetaDataDTO invoiceMetaData = new InvoiceMetaDataDTO();
		invoiceMetaData.setDataTableName(null == dataTable ? null : dataTable.getName());
		invoiceMetaData.setInvoiceColsToDisp(configuration.getList("invoice.columns"));
		invoiceMetaData.setInvoiceQuantityFld(required(configuration, "invoice.quantity_column", LIMErrors.EXCEPTION_INVOICE_QUAN_NOT_FOUND));
		invoiceMetaData.setInvoicePriceFld(required(configuration, "invoice.price_column", LIMErrors.EXCEPTION_INVOICE_PRICE_NOT_FOUND));
		// Required, because choosing the table to show and the matching both rest on this column.
		invoiceMetaData.setInvoicePoLineFld(required(configuration, "invoice.po_line_column", LIMErrors.EXCEPTION_INVOICE_LINE_NOT_FOUND));
		invoiceMetaData.setInvoiceDescFld(configuration.get("invoice.description_column"));
		return invoiceMetaData;
	}

	private static String required(final LIMConfiguration configuration, final String key, final LIMErrors error) throws LIMException {
		final String value = configuration.get(key);
		if (null == value) {
			throw new LIMException(error);
		}
		return value;
	}

	private static DLFMetaDataDTO createDLFMetaData(final LIMConfiguration configuration, final Document document) throws LIMException {
		final DLFMetaDataDTO dlfMetaData = new DLFMetaDataDTO();
		dlfMetaData.setDlfHeaderCols(configuration.getList("dlf.header"));
		dlfMetaData.setDlfFooterCols(configuration.getList("dlf.footer"));
		dlfMetaData.setDlfNameIds(configuration.getPairs("dlf.po_query"));
		final String commentField = configuration.get("dlf.comment");
		final String limField = configuration.get("dlf.lim");
		// A named field must exist in the document; an unset key is not checked.
		if (null != commentField && null == getDocField(document, commentField)) {
			throw new LIMException(LIMErrors.COMMENT_DLF_DOES_NOT_EXIST);
		}
		if (null != limField && null == getDocField(document, limField)) {
			throw new LIMException(LIMErrors.LIM_DLF_DOES_NOT_EXIST);
		}
		dlfMetaData.setDlfCommentFld(commentField);
		dlfMetaData.setDlfLimFld(limField);
		return dlfMetaData;
	}

	private static DocField getDocField(final Document document, final String name) {
		DocField found = null;
		if (null != document && null != document.getDocumentLevelFields()) {
			for (DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
				// Names are compared ignoring case here, unlike the exact lookup of dlf.po_query
				// pairs in getQueryConditions.
				if (name.equalsIgnoreCase(docField.getName())) {
					found = docField;
					break;
				}
			}
		}
		return found;
	}

	private static MatchingAlgoMetaDataDTO createMatchingAlgoMetaData(final LIMConfiguration configuration, final char separator)
			throws LIMException {
		final MatchingAlgoMetaDataDTO matchingAlgoMetaData = new MatchingAlgoMetaDataDTO();
		final String priority = configuration.get("match.priority");
		if (null == priority) {
			throw new LIMException(LIMErrors.EXCEPTION_MATCHING_ALGO_NOT_CONF);
		}
		matchingAlgoMetaData.setMatchAlgoPriority(priority);
		final Map<String, String> poInvoiceFields = configuration.getPairs("match.po_invoice");
		// Matching needs at least one PO column:invoice column pair.
		if (poInvoiceFields.isEmpty()) {
			throw new LIMException(LIMErrors.EXCEPTION_PO_INVOICE_MAPPING_NOT_FOUND);
		}
		matchingAlgoMetaData.setPoInvoiceFlds(poInvoiceFields);
		matchingAlgoMetaData.setSearchInDescFld(configuration.get("match.search_in_description"));
		matchingAlgoMetaData.setInvoiceDescFld(configuration.get("invoice.description_column"));
		matchingAlgoMetaData.setPriorityWithLineNumber(configuration.get("match.priority_with_line_number"));
		matchingAlgoMetaData.setFractionSeparator(separator);
		return matchingAlgoMetaData;
	}

	private LIMConfiguration getConfiguration(final String batchClassIdentifier) throws LIMException {
		if (null == batchClassIdentifier) {
			throw new LIMException(LIMErrors.EXCEPTION_OCCURED_WHILE_FETCHING_BATCH_OBJECT);
		}
		// Two first calls at once may both read the file; the later put is the one kept.
		LIMConfiguration configuration = configurations.get(batchClassIdentifier);
		if (null == configuration) {
			configuration = LIMConfiguration.load(batchSchemaService, batchClassIdentifier);
			configurations.put(batchClassIdentifier, configuration);
		}
		return configuration;
	}

	/**
	 * Drops the settings read, so that they are read again from the files.
	 */
	@Override
	public void clearProperties() {
		// The next call for each batch class reads its file again; settings changed on disk take
		// effect only then.
		configurations.clear();
	}
}
