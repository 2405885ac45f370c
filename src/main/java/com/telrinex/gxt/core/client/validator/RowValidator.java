package com.telrinex.gxt.core.client.validator;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates a row of a table against the columns of the table: a mandatory (or required) column must have a value, and a value
 * must match every regular expression (separated by ";") of its column's validation pattern.
 */
public final class RowValidator {

	private RowValidator() {
	}

	/**
	 * @param row the row.
	 * @param table the table the row belongs to.
	 * @return true when the values of all columns of the table in the row are valid; false for no row.
	 */
	public static boolean isValid(final Row row, final TableInfoDTO table) {
		// A null row is invalid here, even though getRulesFailed returns an empty list for it.
		return null != row && getRulesFailed(row, table).isEmpty();
	}

	/**
	 * @param row the row.
	 * @param table the table the row belongs to.
	 * @return the checks the row fails, one text each: the column name for a missing mandatory value, the column name and its
	 *         validation pattern for a value not matching it; empty when none fails or there is no row.
	 */
	public static List<String> getRulesFailed(final Row row, final TableInfoDTO table) {
		final List<String> rulesFailed = new ArrayList<String>();
		if (null != row && null != table && null != table.getColumnInfoDTOs()) {
			for (TableColumnInfoDTO columnInfo : table.getColumnInfoDTOs()) {
				// A column that is missing from the row is treated like an empty value.
				final Column column = BatchSchemaUtil.getColumn(row, columnInfo.getColumnName());
				final String value = null == column ? null : column.getValue();
				// An empty value is never checked against the pattern; it fails only for a
				// mandatory or required column.
				if (StringUtil.isNullOrEmpty(value)) {
					if (columnInfo.isMandatory() || columnInfo.isRequired()) {
						rulesFailed.add(columnInfo.getColumnName());
					}
				} else if (!matchesPattern(value, columnInfo.getValidationPattern())) {
					rulesFailed.add(columnInfo.getColumnName() + ": " + columnInfo.getValidationPattern());
				}
			}
		}
		return rulesFailed;
	}

	/**
	 * Every ";"-separated expression must match the whole value, so "[0-9]+;.{1,4}" accepts "123"
	 * and rejects "12345". No pattern accepts everything.
	 */
	private static boolean matchesPattern(final String value, final String validationPattern) {
		boolean matches = true;
		if (!StringUtil.isNullOrEmpty(validationPattern)) {
			for (final String pattern : validationPattern.split(";")) {
				try {
					matches = value.matches(pattern);
				} catch (final RuntimeException invalidPattern) {
					matches = false;
				}
				if (!matches) {
					break;
				}
			}
		}
		return matches;
	}
}
