package com.telrinex.lineitem.service.impl;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.POMetadataDTO;
import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PODetailsDTO;
import com.telrinex.lineitem.dto.podetails.POEditDetailsDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.exception.LIMErrors;
import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.service.POListService;
import com.telrinex.lineitem.util.BatchSchemaUtil;
import com.telrinex.lineitem.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Service;

/**
 * Reads the PO rows of a document from the PO database (application settings lim.po.datasource.*): the rows of the PO table of
 * the line item matching settings whose query columns hold the values of the document level fields.
 */
@Service("POListServiceImpl")
public class POListServiceImpl implements POListService {

	@Override
	public PODetailsDTO getPODetailsDto(final Map<String, Object> fieldsMap, final Document document, final String delimter,
			final LIMMetadataDTO metaDatadto) throws LIMException {
		final PODetailsDTO poDetails = new PODetailsDTO();
		fillPODetails(poDetails, fieldsMap, document, metaDatadto);
		return poDetails;
	}

	@Override
	public POEditDetailsDTO getDLFChangeObject(final DataTable datatable, final Map<String, Object> columnMap,
			final LIMMetadataDTO metaDatadto) throws LIMException {
		final Document document = null == metaDatadto ? null : metaDatadto.getDocument();
		final Map<String, Object> conditions = getQueryConditions(document, metaDatadto);
		if (null != columnMap) {
			// Given columns override the document level field values bound to the same PO column.
			conditions.putAll(columnMap);
		}
		final POEditDetailsDTO poEditDetails = new POEditDetailsDTO();
		fillPODetails(poEditDetails, conditions, document, metaDatadto);
		final PODetailsDTO oldDetails = null == metaDatadto ? null : metaDatadto.getPoDetailsDTO();
		final List<String> oldIndexes = null == oldDetails ? null : oldDetails.getAllPoIndexes();
		// Changed when there was no earlier list or when the PO line numbers differ, order
		// included.
		poEditDetails.setIsChanged(null == oldIndexes || !oldIndexes.equals(poEditDetails.getAllPoIndexes()));
		return poEditDetails;
	}

	/**
	 * @return PO column by value of the query: the values of the document level fields named in dlf.po_query.
	 */
	static Map<String, Object> getQueryConditions(final Document document, final LIMMetadataDTO metaData) {
		final Map<String, Object> conditions = new LinkedHashMap<String, Object>();
		final Map<String, String> dlfNameIds = null == metaData || null == metaData.getDlfFields() ? null : metaData.getDlfFields()
				.getDlfNameIds();
		if (null != document && null != document.getDocumentLevelFields() && null != dlfNameIds) {
			for (DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
				// Looked up by exact field name, so a field not in dlf.po_query adds no condition;
				// a null value becomes "".
				final String poColumn = dlfNameIds.get(docField.getName());
				if (null != poColumn) {
					conditions.put(poColumn, null == docField.getValue() ? "" : docField.getValue().trim());
				}
			}
		}
		return conditions;
	}

	private void fillPODetails(final PODetailsDTO poDetails, final Map<String, Object> conditions, final Document document,
			final LIMMetadataDTO metaData) throws LIMException {
		if (null == metaData || null == metaData.getPoMetadata()) {
			throw new LIMException(LIMErrors.EX_PO_CONFG_TABLE_NOT_FOUND);
		}
		final POMetadataDTO poMetadata = metaData.getPoMetadata();
		final String table = poMetadata.getPoTable();
		// Table and column names are spliced into the SQL text, so each is checked again as a
		// plain name; values go in only as parameters.
		if (!LIMConfiguration.isIdentifier(table) || null == poMetadata.getPoAllColumns()) {
			throw new LIMException(LIMErrors.EX_PO_CONFG_TABLE_NOT_FOUND);
		}
		final List<String> columns = new ArrayList<String>(poMetadata.getPoAllColumns());
		final StringBuilder sql = new StringBuilder("SELECT ");
		for (int index = 0; index < columns.size(); index++) {
			if (!LIMConfiguration.isIdentifier(columns.get(index))) {
				throw new LIMException(LIMErrors.EXCEPTION_PROPERTIES_LOADING);
			}
			sql.append(index == 0 ? "" : ", ").append(columns.get(index));
		}
		sql.append(" FROM ").append(table);
		final List<Object> parameters = new ArrayList<Object>();
		if (null != conditions) {
			String joiner = " WHERE ";
			for (Map.Entry<String, Object> condition : conditions.entrySet()) {
				// A condition whose key is not a plain name is dropped without error, so the query
				// has fewer filters.
				if (LIMConfiguration.isIdentifier(condition.getKey())) {
					// For example, {VENDOR="A1", PO_NO="77"} gives " WHERE VENDOR = ? AND PO_NO =
					// ?" with parameters A1 and 77.
					sql.append(joiner).append(condition.getKey()).append(" = ?");
					parameters.add(condition.getValue());
					joiner = " AND ";
				}
			}
		}
		final String poLineColumn = poMetadata.getPoPolineField();
		if (LIMConfiguration.isIdentifier(poLineColumn)) {
			sql.append(" ORDER BY ").append(poLineColumn);
		}
		final List<Map<String, Object>> rows;
		try {
			// The template serves this one query; DataAccessException is Spring's unchecked
			// wrapper of SQL failures.
			rows = new JdbcTemplate(getDataSource()).queryForList(sql.toString(), parameters.toArray());
		} catch (DataAccessException dataAccessException) {
			throw new LIMException(LIMErrors.EXCEPTION_POITEM_QUERY, dataAccessException);
		}
		final List<PORowDTO> poRows = new ArrayList<PORowDTO>(rows.size());
		final Map<Integer, PORowDTO> poLineMap = new HashMap<Integer, PORowDTO>();
		final List<String> allPoIndexes = new ArrayList<String>();
		for (Map<String, Object> row : rows) {
			final PORowDTO poRow = new PORowDTO();
			final List<POColumnDTO> poColumns = new ArrayList<POColumnDTO>(columns.size());
			final Map<String, Object> rowDataMap = new HashMap<String, Object>();
			for (String column : columns) {
				// Drivers may give column labels in another case, so the lookup falls back to a
				// match that ignores case.
				final Object value = getIgnoringCase(row, column);
				final POColumnDTO poColumn = new POColumnDTO();
				poColumn.setName(column);
				// A null database value shows as "".
				poColumn.setValue(null == value ? "" : String.valueOf(value));
				poColumns.add(poColumn);
				rowDataMap.put(column, null == value ? "" : String.valueOf(value));
			}
			poRow.setPoColumns(poColumns);
			poRow.setRowDataMap(rowDataMap);
			final Object poLineValue = null == poLineColumn ? null : getIgnoringCase(row, poLineColumn);
			if (null != poLineValue) {
				try {
					// The line value must be a whole number: " 10 " gives 10; anything else fails
					// the whole call.
					final Integer poLine = Integer.valueOf(String.valueOf(poLineValue).trim());
					poRow.setPoLine(poLine);
					// A repeated PO line keeps the last row in the map but is listed twice in
					// allPoIndexes.
					poLineMap.put(poLine, poRow);
					allPoIndexes.add(String.valueOf(poLine));
				} catch (NumberFormatException numberFormatException) {
					throw new LIMException(LIMErrors.EXCEPTION_POLINE_IN_PROPS, numberFormatException);
				}
			}
			poRows.add(poRow);
		}
		// The screen's matching map is by invoice row index: the PO row of the PO line in the row's PO line column, else an empty one.
		final Map<Integer, PORowDTO> matchingMap = new HashMap<Integer, PORowDTO>();
		final DataTable dataTable = null == metaData.getInvoiceMetaData() ? null : BatchSchemaUtil.getDataTable(document, metaData
				.getInvoiceMetaData().getDataTableName());
		// A missing table or missing rows leave the matching map empty.
		for (Row row : null == dataTable || null == dataTable.getRows() ? new ArrayList<Row>() : dataTable.getRows().getRow()) {
			final String poLine = BatchSchemaUtil.getColumnValue(row, metaData.getInvoiceMetaData().getInvoicePoLineFld());
			// Compared as trimmed text, so "010" is not found even though it would parse to 10.
			final boolean known = null != poLine && allPoIndexes.contains(poLine.trim());
			// One entry is put per row, so the keys run 0, 1, 2 in row order.
			matchingMap.put(matchingMap.size(), known ? poLineMap.get(Integer.valueOf(poLine.trim())) : new PORowDTO());
		}
		poDetails.setPoRows(poRows);
		poDetails.setPoLineMap(matchingMap);
		poDetails.setAllPoIndexes(allPoIndexes);
	}

	private static Object getIgnoringCase(final Map<String, Object> row, final String column) {
		// The exact name is tried first; the scan runs whenever that gives null, including for a
		// column whose value is null.
		Object value = row.get(column);
		if (null == value) {
			for (Map.Entry<String, Object> entry : row.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(column)) {
					value = entry.getValue();
					break;
				}
			}
		}
		return value;
	}

	/**
	 * @return the PO database of the application settings (lim.po.datasource.url, .username, .password, .driver).
	 * @throws LIMException when it is not set.
	 */
	static DataSource getDataSource() throws LIMException {
		final ApplicationConfigProperties properties;
		try {
			properties = ApplicationConfigProperties.getApplicationConfigProperties();
		} catch (IOException ioException) {
			throw new LIMException(LIMErrors.EXCEPTION_PROPERTIES_LOADING, ioException);
		}
		final String url = properties.getProperty("lim.po.datasource.url");
		if (StringUtil.isNullOrEmpty(url)) {
			throw new LIMException(LIMErrors.EXCEPTION_DATASOURCE_NOTCONF);
		}
		// A new data source is made for each query; JdbcTemplate releases the connection it opens
		// once the query is done.
		final DriverManagerDataSource dataSource = new DriverManagerDataSource(url.trim(), properties.getProperty(
				"lim.po.datasource.username"), properties.getProperty("lim.po.datasource.password"));
		final String driver = properties.getProperty("lim.po.datasource.driver");
		// Without a driver class, DriverManager picks a driver from the URL.
		if (!StringUtil.isNullOrEmpty(driver)) {
			dataSource.setDriverClassName(driver.trim());
		}
		return dataSource;
	}
}
