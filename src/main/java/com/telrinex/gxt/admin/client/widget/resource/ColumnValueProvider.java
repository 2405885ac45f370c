package com.telrinex.gxt.admin.client.widget.resource;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

/**
 * Value of one column of a table row extracted by a test of the table extraction, with the checks of that column: its
 * validation regex (from the column configuration of the table) and its OCR confidence threshold.
 */
public class ColumnValueProvider implements ValueProvider<Row, String> {

	private final String headerColumnName;

	private final String tableName;

	private final TableColumnInfoDTO bindedColumnDTO;

	/**
	 * @param column header column of the extracted table
	 * @param tableName name of the table
	 * @param tableInfoDTO configuration of the table, where the column's validation regex is read
	 */
	public ColumnValueProvider(final Column column, final String tableName, final TableInfoDTO tableInfoDTO) {
		this.headerColumnName = null == column ? null : column.getName();
		this.tableName = tableName;
		this.bindedColumnDTO = null == tableInfoDTO || null == headerColumnName ? null : tableInfoDTO
				.getTableColumnInfoDTOByName(headerColumnName);
	}

	@Override
	public String getValue(final Row object) {
		String value = null;
		if (null != object) {
			final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
			if (null != column) {
				value = column.getValue();
			}
		}
		return null == value ? "" : value;
	}

	@Override
	public void setValue(final Row object, final String value) {
		if (null != object) {
			final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
			if (null != column) {
				column.setValue(value);
			}
		}
	}

	@Override
	public String getPath() {
		return tableName + "." + headerColumnName;
	}

	/**
	 * @param object {@link Row}
	 * @return true when the value matches every regex (separated by ";") of the column's validation pattern
	 */
	public boolean isValid(final Row object) {
		boolean valid = true;
		final Column column = null == object ? null : BatchSchemaUtil.getColumn(object, headerColumnName);
		if (null != column && null != bindedColumnDTO) {
			final String text = null == column.getValue() ? "" : column.getValue();
			final String validationPattern = bindedColumnDTO.getValidationPattern();
			if (!StringUtil.isNullOrEmpty(validationPattern)) {
				for (final String pattern : validationPattern.split(";")) {
					try {
						valid = text.matches(pattern);
					} catch (final RuntimeException invalidPattern) {
						valid = false;
					}
					if (!valid) {
						break;
					}
				}
			}
		}
		return valid;
	}

	/**
	 * @param object {@link Row}
	 * @return false only when the value is not empty and its OCR confidence is below the column's threshold
	 */
	public boolean isValidOCR(final Row object) {
		boolean valid = true;
		final Column column = null == object ? null : BatchSchemaUtil.getColumn(object, headerColumnName);
		if (null != column) {
			final Float confidence = column.getOcrConfidence();
			final Float threshold = column.getOcrConfidenceThreshold();
			if (null != confidence && null != threshold && !StringUtil.isNullOrEmpty(column.getValue())) {
				valid = confidence >= threshold;
			}
		}
		return valid;
	}
}
