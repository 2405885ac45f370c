package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of TableColumnInfo transferred between the screens and the server.
 */
public class TableColumnInfoDTO implements IsSerializable, Selectable {

	/**
	 * alternateValues.
	 */
	private String alternateValues;

	/**
	 * columnDescription.
	 */
	private String columnDescription;

	/**
	 * columnName.
	 */
	private String columnName;

	/**
	 * columnOrder.
	 */
	private Integer columnOrder;

	/**
	 * columnSynonym.
	 */
	private String columnSynonym;

	/**
	 * dataType.
	 */
	private String dataType;

	/**
	 * defaultValue.
	 */
	private String defaultValue;

	/**
	 * ocrConfidenceThreshold.
	 */
	private Float ocrConfidenceThreshold;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * validationPattern.
	 */
	private String validationPattern;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * required.
	 */
	private boolean required;

	/**
	 * mandatory.
	 */
	private boolean mandatory;

	/**
	 * currency.
	 */
	private boolean currency;

	/**
	 * hidden.
	 */
	private boolean hidden;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the alternateValues.
	 */
	public String getAlternateValues() {
		// One string. This class does not split it into separate alternate values.
		return alternateValues;
	}

	/**
	 * @param alternateValues the alternateValues to set.
	 */
	public void setAlternateValues(final String value) {
		this.alternateValues = value;
	}

	/**
	 * @return the columnDescription.
	 */
	public String getColumnDescription() {
		return columnDescription;
	}

	/**
	 * @param columnDescription the columnDescription to set.
	 */
	public void setColumnDescription(final String value) {
		this.columnDescription = value;
	}

	/**
	 * @return the columnName.
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * @param columnName the columnName to set.
	 */
	public void setColumnName(final String value) {
		this.columnName = value;
	}

	/**
	 * @return the columnOrder.
	 */
	public Integer getColumnOrder() {
		// Integer and null until set. Unboxing it to int, e.g. for sorting, then throws
		// NullPointerException.
		return columnOrder;
	}

	/**
	 * @param columnOrder the columnOrder to set.
	 */
	public void setColumnOrder(final Integer value) {
		this.columnOrder = value;
	}

	/**
	 * @return the columnSynonym.
	 */
	public String getColumnSynonym() {
		return columnSynonym;
	}

	/**
	 * @param columnSynonym the columnSynonym to set.
	 */
	public void setColumnSynonym(final String value) {
		this.columnSynonym = value;
	}

	/**
	 * @return the dataType.
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set.
	 */
	public void setDataType(final String value) {
		// Free text. No set of allowed data types is enforced here.
		this.dataType = value;
	}

	/**
	 * @return the defaultValue.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue the defaultValue to set.
	 */
	public void setDefaultValue(final String value) {
		this.defaultValue = value;
	}

	/**
	 * @return the ocrConfidenceThreshold.
	 */
	public Float getOcrConfidenceThreshold() {
		// Null until set. No range is enforced, so any float, including a negative one, is kept.
		return ocrConfidenceThreshold;
	}

	/**
	 * @param ocrConfidenceThreshold the ocrConfidenceThreshold to set.
	 */
	public void setOcrConfidenceThreshold(final Float value) {
		this.ocrConfidenceThreshold = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the validationPattern.
	 */
	public String getValidationPattern() {
		// Held as text. The pattern is not compiled or checked here.
		return validationPattern;
	}

	/**
	 * @param validationPattern the validationPattern to set.
	 */
	public void setValidationPattern(final String value) {
		this.validationPattern = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		// Marks the column only. Nothing here removes it from any list.
		this.isDeleted = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the required.
	 */
	public boolean isRequired() {
		// Defaults to false when never set.
		return required;
	}

	/**
	 * @param required the required to set.
	 */
	public void setRequired(final boolean value) {
		// Takes a primitive, so a null Boolean passed from
		// TableColumnExtractionRuleDTO.getRequired() throws NullPointerException on unboxing.
		this.required = value;
	}

	/**
	 * @return the mandatory.
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * @param mandatory the mandatory to set.
	 */
	public void setMandatory(final boolean value) {
		// Passing a null Boolean here throws NullPointerException on unboxing, as with
		// setRequired.
		this.mandatory = value;
	}

	/**
	 * @return the currency.
	 */
	public boolean isCurrency() {
		return currency;
	}

	/**
	 * @param currency the currency to set.
	 */
	public void setCurrency(final boolean value) {
		// A null Boolean argument throws NullPointerException on unboxing.
		this.currency = value;
	}

	/**
	 * @return the hidden.
	 */
	public boolean isHidden() {
		// Defaults to false when never set.
		return hidden;
	}

	/**
	 * @param hidden the hidden to set.
	 */
	public void setHidden(final boolean value) {
		this.hidden = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		// Selectable declares no setter for this flag, so this one belongs to the class only.
		this.isNew = value;
	}
}
