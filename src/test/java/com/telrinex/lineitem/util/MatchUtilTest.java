package com.telrinex.lineitem.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.lineitem.dto.LIMMetadataDTO;
import com.telrinex.lineitem.dto.MatchingAlgoMetaDataDTO;
import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.telrinex.lineitem.exception.LIMErrors;
import com.telrinex.lineitem.exception.LIMException;

/**
 * Line item matching of the review screen: invoice rows find their PO rows by the matching algorithms in priority order, and a
 * matched row is valid when quantity and price agree within the tolerance.
 */
public class MatchUtilTest {

	private static final String[] COLUMNS = {"ItemNo", "Price", "Qty"};

	@Test
	public void matchesInvoiceRowsToPORowsByPriorityThenChecksTolerance() throws LIMException {
		final List<PORowDTO> poRows = Arrays.asList(poRow("A-100", "12.50", "10.4"), poRow("B-200", "7", "3"));
		// The second invoice row's item number is in no PO row, so only its price can link it to
		// A-100, where 12.5 and 12.50 are the same number.
		final List<Row> invoiceRows = Arrays.asList(invoiceRow(" B-200 ", "7.00", "3"), invoiceRow("unknown", "12.5", "10"));

		// Priority is a comma-separated list of algorithm names, and metaData maps each column to
		// the invoice column of the same name.
		final Map<Integer, PORowDTO> matched = MatchUtil.getMatchingAlgoCombinations(poRows, invoiceRows, metaData("EXACT,DOUBLE",
				"ItemNo", "Price"));

		// Keys are invoice row indices and values are the PO row objects themselves, hence
		// assertSame.
		assertEquals(2, matched.size());
		assertSame(poRows.get(1), matched.get(0)); // item number, exact text
		assertSame(poRows.get(0), matched.get(1)); // price, same number
		// Quantities 10 and 10.4 differ by 0.4, about 4 percent, so tolerance "5" passes and "1"
		// fails. Since 0.4 is below 1, the tolerance cannot be in absolute units.
		assertTrue(RowValidator.isValid("Qty", "Price", invoiceRows.get(1), poRows.get(0), "Qty", "Price", "5", '.'));
		assertFalse(RowValidator.isValid("Qty", "Price", invoiceRows.get(1), poRows.get(0), "Qty", "Price", "1", '.'));
	}

	@Test
	public void containsLinksEachInvoiceRowToThePORowHoldingItsText() throws LIMException {
		// With X-1 nut first, simply taking the first PO row would fail the assertions. Each item
		// number occurs inside only one PO row's text.
		final List<PORowDTO> poRows = Arrays.asList(poRow("X-1 nut", "1", "1"), poRow("A-100 kit", "12.50", "10"), poRow("B-200 kit",
				"7", "3"));
		final List<Row> invoiceRows = Arrays.asList(invoiceRow("B-200", "7", "3"), invoiceRow("A-100", "12.50", "10"));

		final Map<Integer, PORowDTO> matched = MatchUtil.getMatchingAlgoCombinations(poRows, invoiceRows, metaData("CONTAINS",
				"ItemNo"));

		assertEquals(2, matched.size());
		assertSame(poRows.get(2), matched.get(0));
		assertSame(poRows.get(1), matched.get(1));
	}

	@Test
	public void refusesConfigurationWithoutMatchingAlgorithm() {
		// Both lists are empty, so the missing algorithm must be reported before any row is looked
		// at.
		final LIMException exception = assertThrows(LIMException.class, () -> MatchUtil.getMatchingAlgoCombinations(Collections
				.<PORowDTO> emptyList(), Collections.<Row> emptyList(), metaData("", "ItemNo")));
		assertEquals(LIMErrors.EXCEPTION_MATCHING_ALGO_NOT_CONF, exception.getLimError());
	}

	private static LIMMetadataDTO metaData(final String priority, final String... columns) {
		final MatchingAlgoMetaDataDTO algoMetaData = new MatchingAlgoMetaDataDTO();
		algoMetaData.setMatchAlgoPriority(priority);
		final Map<String, String> poInvoiceFields = new LinkedHashMap<String, String>();
		for (final String column : columns) {
			poInvoiceFields.put(column, column);
		}
		algoMetaData.setPoInvoiceFlds(poInvoiceFields);
		final LIMMetadataDTO metaData = new LIMMetadataDTO();
		metaData.setMatchingAlgoMetaData(algoMetaData);
		return metaData;
	}

	/**
	 * Values go in COLUMNS order, and fewer than three values throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static PORowDTO poRow(final String... values) {
		final PORowDTO poRow = new PORowDTO();
		poRow.setPoColumns(new ArrayList<POColumnDTO>());
		for (int index = 0; index < COLUMNS.length; index++) {
			final POColumnDTO poColumn = new POColumnDTO();
			poColumn.setName(COLUMNS[index]);
			poColumn.setValue(values[index]);
			poRow.getPoColumns().add(poColumn);
		}
		return poRow;
	}

	private static Row invoiceRow(final String... values) {
		final Row row = new Row();
		row.setColumns(new Row.Columns());
		for (int index = 0; index < COLUMNS.length; index++) {
			final Column column = new Column();
			column.setName(COLUMNS[index]);
			column.setValue(values[index]);
			row.getColumns().getColumn().add(column);
		}
		return row;
	}
}
