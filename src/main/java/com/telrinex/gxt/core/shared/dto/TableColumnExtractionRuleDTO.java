package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of TableColumnExtractionRule transferred between the screens and the server.
 */
public class TableColumnExtractionRuleDTO implements IsSerializable, Selectable {

	/**
	 * tableColumnInfoDTO.
	 */
	private TableColumnInfoDTO tableColumnInfoDTO;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * columnName.
	 */
	private String columnName;

	/**
	 * mandatory.
	 */
	private Boolean mandatory;

	/**
	 * required.
	 */
	private Boolean required;

	/**
	 * currency.
	 */
	private Boolean currency;

	/**
	 * useDefaultConfiguration.
	 */
	private Boolean useDefaultConfiguration;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * betweenLeft.
	 */
	private String betweenLeft;

	/**
	 * betweenRight.
	 */
	private String betweenRight;

	/**
	 * headerCoordinate.
	 */
	private String headerCoordinate;

	/**
	 * valueCoordinate.
	 */
	private String valueCoordinate;

	/**
	 * leftDataCoordinate.
	 */
	private String leftDataCoordinate;

	/**
	 * rightDataCoordinate.
	 */
	private String rightDataCoordinate;

	/**
	 * additionalProperties.
	 */
	private String additionalProperties;

	/**
	 * columnEndCoordinate.
	 */
	private String columnEndCoordinate;

	/**
	 * columnHeaderPattern.
	 */
	private String columnHeaderPattern;

	/**
	 * columnPattern.
	 */
	private String columnPattern;

	/**
	 * columnStartCoordinate.
	 */
	private String columnStartCoordinate;

	/**
	 * extractedDataColumnName.
	 */
	private String extractedDataColumnName;

	/**
	 * horizontal.
	 */
	private boolean horizontal;

	/**
	 * multilineAnchor.
	 */
	private String multilineAnchor;

	/**
	 * normalized.
	 */
	private boolean normalized;

	/**
	 * orderNumber.
	 */
	private String orderNumber;

	/**
	 * relativeAlignmentOfHeaderAndValue.
	 */
	private String relativeAlignmentOfHeaderAndValue;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * tableExtractionRuleDTO.
	 */
	private TableExtractionRuleDTO tableExtractionRuleDTO;

	/**
	 * @return the tableColumnInfoDTO.
	 */
	public TableColumnInfoDTO getTableColumnInfoDTO() {
		return tableColumnInfoDTO;
	}

	/**
	 * @param tableColumnInfoDTO the tableColumnInfoDTO to set.
	 */
	public void setTableColumnInfoDTO(final TableColumnInfoDTO value) {
		// Only this link is set. Nothing ties columnName here to the column info's name.
		this.tableColumnInfoDTO = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		// Primitive flag, false until set. isDeleted is not part of Selectable.
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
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
	 * @return the columnName.
	 */
	public String getColumnName() {
		// Kept apart from tableColumnInfoDTO's columnName and from extractedDataColumnName.
		// Nothing in this class keeps them equal.
		return columnName;
	}

	/**
	 * @param columnName the columnName to set.
	 */
	public void setColumnName(final String value) {
		this.columnName = value;
	}

	/**
	 * @return the mandatory.
	 */
	public Boolean getMandatory() {
		// Unlike in TableColumnInfoDTO, this flag is a Boolean and may be null. Unboxing it, as in
		// if (getMandatory()), then throws NullPointerException.
		return mandatory;
	}

	/**
	 * @return the mandatory.
	 */
	public Boolean isMandatory() {
		// Same field as getMandatory(). It returns Boolean, so null is a possible third state.
		return mandatory;
	}

	/**
	 * @param mandatory the mandatory to set.
	 */
	public void setMandatory(final Boolean value) {
		this.mandatory = value;
	}

	/**
	 * @return the required.
	 */
	public Boolean getRequired() {
		// May be null like mandatory, so check before unboxing.
		return required;
	}

	/**
	 * @return the required.
	 */
	public Boolean isRequired() {
		return required;
	}

	/**
	 * @param required the required to set.
	 */
	public void setRequired(final Boolean value) {
		this.required = value;
	}

	/**
	 * @return the currency.
	 */
	public Boolean getCurrency() {
		// Boolean and null until set. getCurrency() and isCurrency() read the same field.
		return currency;
	}

	/**
	 * @return the currency.
	 */
	public Boolean isCurrency() {
		return currency;
	}

	/**
	 * @param currency the currency to set.
	 */
	public void setCurrency(final Boolean value) {
		this.currency = value;
	}

	/**
	 * @return the useDefaultConfiguration.
	 */
	public Boolean getUseDefaultConfiguration() {
		// Null until set, so it is neither true nor false, and unboxing it throws
		// NullPointerException.
		return useDefaultConfiguration;
	}

	/**
	 * @return the useDefaultConfiguration.
	 */
	public Boolean isUseDefaultConfiguration() {
		return useDefaultConfiguration;
	}

	/**
	 * @param useDefaultConfiguration the useDefaultConfiguration to set.
	 */
	public void setUseDefaultConfiguration(final Boolean value) {
		this.useDefaultConfiguration = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Selectable declares isNew but no setter, so setNew is reachable only through this class.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the betweenLeft.
	 */
	public String getBetweenLeft() {
		// Stored as given. Nothing here checks that betweenLeft and betweenRight are set together.
		return betweenLeft;
	}

	/**
	 * @param betweenLeft the betweenLeft to set.
	 */
	public void setBetweenLeft(final String value) {
		this.betweenLeft = value;
	}

	/**
	 * @return the betweenRight.
	 */
	public String getBetweenRight() {
		return betweenRight;
	}

	/**
	 * @param betweenRight the betweenRight to set.
	 */
	public void setBetweenRight(final String value) {
		this.betweenRight = value;
	}

	/**
	 * @return the headerCoordinate.
	 */
	public String getHeaderCoordinate() {
		// Coordinates are held as strings and never parsed in this class, so any text is accepted.
		return headerCoordinate;
	}

	/**
	 * @param headerCoordinate the headerCoordinate to set.
	 */
	public void setHeaderCoordinate(final String value) {
		this.headerCoordinate = value;
	}

	/**
	 * @return the valueCoordinate.
	 */
	public String getValueCoordinate() {
		return valueCoordinate;
	}

	/**
	 * @param valueCoordinate the valueCoordinate to set.
	 */
	public void setValueCoordinate(final String value) {
		this.valueCoordinate = value;
	}

	/**
	 * @return the leftDataCoordinate.
	 */
	public String getLeftDataCoordinate() {
		return leftDataCoordinate;
	}

	/**
	 * @param leftDataCoordinate the leftDataCoordinate to set.
	 */
	public void setLeftDataCoordinate(final String value) {
		this.leftDataCoordinate = value;
	}

	/**
	 * @return the rightDataCoordinate.
	 */
	public String getRightDataCoordinate() {
		return rightDataCoordinate;
	}

	/**
	 * @param rightDataCoordinate the rightDataCoordinate to set.
	 */
	public void setRightDataCoordinate(final String value) {
		this.rightDataCoordinate = value;
	}

	/**
	 * @return the additionalProperties.
	 */
	public String getAdditionalProperties() {
		// One string. This class does not split or parse the properties.
		return additionalProperties;
	}

	/**
	 * @param additionalProperties the additionalProperties to set.
	 */
	public void setAdditionalProperties(final String value) {
		this.additionalProperties = value;
	}

	/**
	 * @return the columnEndCoordinate.
	 */
	public String getColumnEndCoordinate() {
		return columnEndCoordinate;
	}

	/**
	 * @param columnEndCoordinate the columnEndCoordinate to set.
	 */
	public void setColumnEndCoordinate(final String value) {
		this.columnEndCoordinate = value;
	}

	/**
	 * @return the columnHeaderPattern.
	 */
	public String getColumnHeaderPattern() {
		// Held as text. The header and column patterns are not compiled or checked here.
		return columnHeaderPattern;
	}

	/**
	 * @param columnHeaderPattern the columnHeaderPattern to set.
	 */
	public void setColumnHeaderPattern(final String value) {
		this.columnHeaderPattern = value;
	}

	/**
	 * @return the columnPattern.
	 */
	public String getColumnPattern() {
		return columnPattern;
	}

	/**
	 * @param columnPattern the columnPattern to set.
	 */
	public void setColumnPattern(final String value) {
		this.columnPattern = value;
	}

	/**
	 * @return the columnStartCoordinate.
	 */
	public String getColumnStartCoordinate() {
		// Start and end coordinates are independent fields, and nothing checks that start precedes
		// end.
		return columnStartCoordinate;
	}

	/**
	 * @param columnStartCoordinate the columnStartCoordinate to set.
	 */
	public void setColumnStartCoordinate(final String value) {
		this.columnStartCoordinate = value;
	}

	/**
	 * @return the extractedDataColumnName.
	 */
	public String getExtractedDataColumnName() {
		return extractedDataColumnName;
	}

	/**
	 * @param extractedDataColumnName the extractedDataColumnName to set.
	 */
	public void setExtractedDataColumnName(final String value) {
		this.extractedDataColumnName = value;
	}

	/**
	 * @return the horizontal.
	 */
	public boolean isHorizontal() {
		// Primitive, so it defaults to false and can never be null, unlike the Boolean flags
		// above.
		return horizontal;
	}

	/**
	 * @param horizontal the horizontal to set.
	 */
	public void setHorizontal(final boolean value) {
		this.horizontal = value;
	}

	/**
	 * @return the multilineAnchor.
	 */
	public String getMultilineAnchor() {
		return multilineAnchor;
	}

	/**
	 * @param multilineAnchor the multilineAnchor to set.
	 */
	public void setMultilineAnchor(final String value) {
		this.multilineAnchor = value;
	}

	/**
	 * @return the normalized.
	 */
	public boolean isNormalized() {
		// Defaults to false when never set.
		return normalized;
	}

	/**
	 * @param normalized the normalized to set.
	 */
	public void setNormalized(final boolean value) {
		this.normalized = value;
	}

	/**
	 * @return the orderNumber.
	 */
	public String getOrderNumber() {
		// Stored as text, so sorting on it compares characters: "10" sorts before "2" unless the
		// value is parsed.
		return orderNumber;
	}

	/**
	 * @param orderNumber the orderNumber to set.
	 */
	public void setOrderNumber(final String value) {
		this.orderNumber = value;
	}

	/**
	 * @return the relativeAlignmentOfHeaderAndValue.
	 */
	public String getRelativeAlignmentOfHeaderAndValue() {
		// Free text. No set of allowed alignments is enforced here.
		return relativeAlignmentOfHeaderAndValue;
	}

	/**
	 * @param relativeAlignmentOfHeaderAndValue the relativeAlignmentOfHeaderAndValue to set.
	 */
	public void setRelativeAlignmentOfHeaderAndValue(final String value) {
		this.relativeAlignmentOfHeaderAndValue = value;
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
	 * @return the tableExtractionRuleDTO.
	 */
	public TableExtractionRuleDTO getTableExtractionRuleDTO() {
		return tableExtractionRuleDTO;
	}

	/**
	 * @param tableExtractionRuleDTO the tableExtractionRuleDTO to set.
	 */
	public void setTableExtractionRuleDTO(final TableExtractionRuleDTO value) {
		// Only this back-reference is set, and the extraction rule is not told about this column.
		this.tableExtractionRuleDTO = value;
	}
}
