package com.telrinex.gxt.rv.client.widget.resource;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.util.BatchSchemaUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.sencha.gxt.core.client.ValueProvider;

/**
 * This class provides column values of a {@link Row} for use in validation grid/Table grid
 * 
 */
public class ColumnValueProvider implements ValueProvider<Row, String> {

	/**
	 * Flag to apply validation
	 */
	private boolean applyValidation = true;

	/**
	 * header column name.
	 */
	private String headerColumnName;

	/**
	 * header column.
	 */
	private Column headerColumn;

	/**
	 * Table name which is used to filter.
	 */
	private String tableName;

	/**
	 * Table column info DTO
	 */
	private TableColumnInfoDTO bindedColumnDTO;

	/**
	 * @return the change state of applyValidation
	 */
	public boolean isApplyValidation() {
		return applyValidation;
	}

	/**
	 * @param applyValidation
	 *            the applyValidation to set
	 */
	public void setApplyValidation(boolean applyValidation) {
		this.applyValidation = applyValidation;
	}

	/**
	 * Method to toggle flag applyValidation
	 */
	public void toggleApplyValidation() {
		// Switching this turns every check off or on except isValidWithoutApplyValidationCheck.
		applyValidation = !applyValidation;
	}

	/**
	 * Constructor to create an instance of ColumnValueProvider.
	 * 
	 * @param column
	 *            {@link Column}
	 * @param tableName
	 *            {@link String}
	 */
	public ColumnValueProvider(final Column column, String tableName) {
		if (null != column) {
			headerColumnName = column.getName();
			headerColumn = column;
			this.tableName = tableName;
			// The column settings are looked up only here, from the navigator's current document.
			// While they are null, the regex and OCR checks always pass.
			bindedColumnDTO = getColumnDTOForCurrentDocument();
		}
	}

	@Override
	public String getValue(Row object) {
		String value = null;
		if (null != object) {
			final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
			if (null != column) {
				value = column.getValue();
			}
		}
		// A missing row or column reads as "", never null, so grid cells and filters need no null
		// handling.
		return (value == null ? "" : value);
	}

	@Override
	public void setValue(Row object, String value) {
		// Writes to a missing row or column are dropped without notice.
		if (null != object) {
			final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
			if (null != column) {
				column.setValue(value);
			}
		}
	}

	@Override
	public String getPath() {
		return null;
	}

	/**
	 * Check the value is valid or not.
	 * 
	 * @param object
	 *            {@link Row}
	 * @return True, if successful
	 */
	public boolean isValid(final Row object) {
		// The regex check runs first. If it fails, the OCR check is skipped.
		return isValidRegex(object) && isValidOCR(object);
	}

	/**
	 * Check the column is valid or not
	 * 
	 * @param object
	 *            {@link Row}
	 * @return boolean
	 */
	public boolean isValidRegex(final Row object) {
		boolean valid = true;
		final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
		if (null != column && null != bindedColumnDTO) {
			String text = column.getValue();
			text = (text == null ? "" : text);
			final String validationPattern = bindedColumnDTO.getValidationPattern();
			if (applyValidation && !StringUtil.isNullOrEmpty(validationPattern)) {
				// The pattern may hold several regexes separated by ";", and the whole value must
				// match each one. For example, "\\d+;.{1,5}" accepts "123" but rejects "123456". A
				// regex that itself contains ";" cannot be stored this way.
				final String[] patterns = validationPattern.split(";");
				for (final String pattern : patterns) {
					try {
						valid = valid && text.matches(pattern);
					} catch (Exception e) {
						valid = false;
					}
					if (!valid) {
						return valid;
					}
				}
			}
		}
		return valid;
	}

	/**
	 * Check the column is valid or not
	 * 
	 * @param object
	 *            {@link Row}
	 * @return boolean
	 */
	public boolean isValidOCR(final Row object) {
		boolean valid = true;
		final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
		if (null != column && null != bindedColumnDTO) {
			final Float confidence = column.getOcrConfidence();
			final Float threshold = column.getOcrConfidenceThreshold();

			// The confidence check applies only when validation is on, the navigator requires OCR
			// validation, both numbers are present and the value is not empty. Otherwise the
			// column passes.
			if (applyValidation && ReviewValidateNavigator.isRequiredOcrValidation() && null != confidence && null != threshold
					&& !StringUtil.isNullOrEmpty(column.getValue())) {
				try {
					// A confidence equal to the threshold passes: 80.0 against 80.0 is valid, and
					// 79.9 is not.
					valid =  confidence > threshold || confidence.equals(threshold);
				} catch (Exception e) {
					valid = false;
				}
			}
		}
		return valid;
	}

	/**
	 * Check the value is valid or not without considering applyValidation flag.
	 * 
	 * @param object
	 *            {@link Row}
	 * @return true, if successful.
	 */
	public boolean isValidWithoutApplyValidationCheck(final Row object) {
		// Same rules as isValidRegex, but always applied whatever applyValidation holds.
		boolean valid = true;
		final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
		if (null != column && null != bindedColumnDTO) {
			String text = column.getValue();
			text = (text == null ? "" : text);
			final String validationPattern = bindedColumnDTO.getValidationPattern();
			if (!StringUtil.isNullOrEmpty(validationPattern)) {
				final String[] patterns = validationPattern.split(";");
				for (final String pattern : patterns) {
					try {
						valid = text.matches(pattern);
					} catch (Exception e) {
						valid = false;
					}
					if (!valid) {
						return valid;
					}
				}
			}
		}
		return valid;
	}

	/**
	 * Checks if is valid tag.
	 * 
	 * @param object
	 *            {@link Row}
	 * @return true, if is valid tag
	 */
	public boolean isValidTag(final Row object) {
		boolean valid = true;
		final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
		// Relies only on the column's own stored flag, not on the patterns. A missing column, or
		// validation switched off, passes.
		if (null != column && (applyValidation && !column.isValid())) {
			valid = false;
		}
		return valid;
	}

	/**
	 * Gets the column DTO for current document.
	 * 
	 * @return the column DTO for current document
	 */
	private TableColumnInfoDTO getColumnDTOForCurrentDocument() {
		// Finds the table by tableName, then the column by headerColumnName. The result is null if
		// either is not found or the document has no type.
		TableColumnInfoDTO result = null;
		final Document document = ReviewValidateNavigator.getCurrentDocument();
		final DocumentTypeDTO documentType = ReviewValidateNavigator.getDocumentTypeForDocument(document);
		if (null != documentType && null != documentType) {
			final TableInfoDTO tableInfo = documentType.getTableInfoByName(tableName);
			if (null != tableInfo) {
				result = tableInfo.getTableColumnInfoDTOByName(headerColumnName);
			}
		}
		return result;
	}

	/**
	 * Gets the column from object row.
	 * 
	 * @param object
	 *            - {@link Row} represents row from which column is to be read
	 * @return the column
	 */
	public Column getColumn(final Row object) {
		return BatchSchemaUtil.getColumn(object, headerColumnName);
	}

	/**
	 * Check the OCR confidence value is valid or not, considering applyValidation flag.
	 * 
	 * @param object
	 *            {@link Row}
	 * @return true, if ocr is valid OR not.
	 */
	public boolean isOCRConfidenceValid(Row object) {
		boolean valid = true;
		final Column column = BatchSchemaUtil.getColumn(object, headerColumnName);
		// Unlike isValidOCR, this ignores the navigator's OCR setting and the column settings. It
		// fails only when confidence is strictly below the threshold.
		if (null != column && (applyValidation && column.getOcrConfidence() != null && column.getOcrConfidenceThreshold() != null)
				&& !StringUtil.isNullOrEmpty(column.getValue())
				&& column.getOcrConfidence().compareTo(column.getOcrConfidenceThreshold()) < 0) {
			valid = false;
		}
		return valid;
	}

	/**
	 * @return the headerColumn
	 */
	public Column getHeaderColumn() {
		return headerColumn;
	}

	/**
	 * @param headerColumn
	 *            the headerColumn to set
	 */
	public void setHeaderColumn(Column headerColumn) {
		this.headerColumn = headerColumn;
	}

	/**
	 * @return the headerColumnName
	 */
	public String getHeaderColumnName() {
		return headerColumnName;
	}

	/**
	 * @param headerColumnName
	 *            the headerColumnName to set
	 */
	public void setHeaderColumnName(String headerColumnName) {
		this.headerColumnName = headerColumnName;
	}

}
