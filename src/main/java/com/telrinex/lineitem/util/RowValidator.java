package com.telrinex.lineitem.util;

import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.dcma.shared.util.CurrencyValueFinder;
import com.telrinex.lineitem.dto.podetails.POColumnDTO;
import com.telrinex.lineitem.dto.podetails.PORowDTO;

/**
 * Validates an invoice row against the PO row matched to it: quantity and price of the invoice row must be those of the PO row,
 * within the tolerance (a percentage of the PO value).
 */
public final class RowValidator {

	private static final double HUNDRED = 100.0;

	private RowValidator() {
	}

	/**
	 * @param invoiceQuantityFld name of the quantity column of the invoice table.
	 * @param invoicePriceFld name of the price column of the invoice table.
	 * @param invoiceRow the invoice row.
	 * @param poRow the PO row matched to it.
	 * @param poQuantityFld name of the quantity column of the PO.
	 * @param poPriceFld name of the price column of the PO.
	 * @param tolerance allowed difference in percent of the PO value; none when empty or not a number.
	 * @param fractionSeparator fraction separator of the values.
	 * @return true when quantity and price of both rows agree within the tolerance.
	 */
	public static boolean isValid(final String invoiceQuantityFld, final String invoicePriceFld, final Row invoiceRow,
			final PORowDTO poRow, final String poQuantityFld, final String poPriceFld, final String tolerance,
			final char fractionSeparator) {
		boolean valid = false;
		if (null != invoiceRow && null != poRow) {
			// A separator of char 0 means it is unset and falls back to '.'.
			final char separator = fractionSeparator == 0 ? '.' : fractionSeparator;
			// Parsed once for both checks, always with '.' as separator whatever the values use.
			final double allowedPercent = getTolerance(tolerance);
			// Quantity and price must both pass, and price is not checked when quantity fails.
			valid = isWithinTolerance(BatchSchemaUtil.getColumnValue(invoiceRow, invoiceQuantityFld), getPOValue(poRow, poQuantityFld),
					allowedPercent, separator)
					&& isWithinTolerance(BatchSchemaUtil.getColumnValue(invoiceRow, invoicePriceFld), getPOValue(poRow, poPriceFld),
							allowedPercent, separator);
		}
		return valid;
	}

	private static String getPOValue(final PORowDTO poRow, final String columnName) {
		final POColumnDTO poColumn = BatchSchemaUtil.getPOColumn(poRow, columnName);
		String value = null == poColumn ? null : poColumn.getValue();
		// Falls back to the row data map when the column is missing or its value is null.
		if (null == value && null != poRow.getRowDataMap() && null != columnName) {
			final Object mapValue = poRow.getRowDataMap().get(columnName);
			value = null == mapValue ? null : String.valueOf(mapValue);
		}
		return value;
	}

	private static double getTolerance(final String tolerance) {
		double allowedPercent = 0;
		if (!StringUtil.isNullOrEmpty(tolerance)) {
			final Double value = CurrencyValueFinder.getDoubleValue(tolerance.trim(), '.');
			// A tolerance that is not a number counts as 0, so the values must be equal.
			allowedPercent = null == value ? 0 : value.doubleValue();
		}
		return allowedPercent;
	}

	private static boolean isWithinTolerance(final String invoiceValue, final String poValue, final double allowedPercent,
			final char separator) {
		boolean within = false;
		final Double invoiceNumber = CurrencyValueFinder.getDoubleValue(null == invoiceValue ? null : invoiceValue.trim(), separator);
		final Double poNumber = CurrencyValueFinder.getDoubleValue(null == poValue ? null : poValue.trim(), separator);
		if (null != invoiceNumber && null != poNumber) {
			// For example, a PO value of 200 with tolerance 5 allows 10, so 190 to 210 pass. A PO
			// value of 0 allows only 0, and a negative tolerance lets nothing pass.
			final double allowed = Math.abs(poNumber.doubleValue()) * allowedPercent / HUNDRED;
			within = Math.abs(invoiceNumber.doubleValue() - poNumber.doubleValue()) <= allowed;
		}
		return within;
	}
}
