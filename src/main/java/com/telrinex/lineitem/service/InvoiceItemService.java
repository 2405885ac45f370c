/*
 * Declares how invoice rows are read from a batch document or data table, and how column-filter
 * values and property-name maps are built for a named table.
 */
package com.telrinex.lineitem.service;

import com.telrinex.lineitem.exception.LIMException;

import java.util.List;
import java.util.Map;

public interface InvoiceItemService {

	List<com.telrinex.dcma.batch.schema.Row> getInvoiceRowList(final com.telrinex.dcma.batch.schema.Document document, final String tableName);

	/**
	 * 
	 * @param dataTable - datatable dcma
	 */
	List<com.telrinex.dcma.batch.schema.Row> getInvoiceRowList(final com.telrinex.dcma.batch.schema.DataTable dataTable);

	/**
	 * This is the only method here declared to throw LIMException, so callers must handle it;
	 * values come back keyed by column name as plain Objects.
	 */
	Map<String, Object> getColumnFilterValMap(final com.telrinex.dcma.batch.schema.Document document, List<String> columnList,
			final String filterName) throws LIMException;

	Map<String, String> getPropertiesNameMap(final String tableName, com.telrinex.dcma.batch.schema.Document document);

}
