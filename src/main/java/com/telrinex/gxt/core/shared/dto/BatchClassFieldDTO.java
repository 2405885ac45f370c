package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of BatchClassField transferred between the screens and the server.
 */
public class BatchClassFieldDTO implements IsSerializable {

	/**
	 * fieldOrderNumber.
	 */
	private int fieldOrderNumber;

	/**
	 * fieldOptionValueList.
	 */
	private String fieldOptionValueList;

	/**
	 * batchClass.
	 */
	private BatchClassDTO batchClass;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * name.
	 */
	private String name;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * description.
	 */
	private String description;

	/**
	 * value.
	 */
	private String value;

	/**
	 * validationPattern.
	 */
	private String validationPattern;

	/**
	 * sampleValue.
	 */
	private String sampleValue;

	/**
	 * dataType.
	 */
	private String dataType;

	/**
	 * @return the fieldOrderNumber.
	 */
	public int getFieldOrderNumber() {
		// The order number is stored as given; nothing here checks its range or keeps it unique
		// among the fields of a batch class.
		return fieldOrderNumber;
	}

	/**
	 * @param fieldOrderNumber the fieldOrderNumber to set.
	 */
	public void setFieldOrderNumber(final int value) {
		this.fieldOrderNumber = value;
	}

	/**
	 * @return the fieldOptionValueList.
	 */
	public String getFieldOptionValueList() {
		return fieldOptionValueList;
	}

	/**
	 * @param fieldOptionValueList the fieldOptionValueList to set.
	 */
	public void setFieldOptionValueList(final String value) {
		// Held as one String, not a list; this class neither splits nor checks it.
		this.fieldOptionValueList = value;
	}

	/**
	 * @return the batchClass.
	 */
	public BatchClassDTO getBatchClass() {
		// A plain reference, so sending this DTO over GWT RPC also sends the referenced
		// BatchClassDTO.
		return batchClass;
	}

	/**
	 * @param batchClass the batchClass to set.
	 */
	public void setBatchClass(final BatchClassDTO value) {
		this.batchClass = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		// Deletion is only a flag; the field stays in place, so readers must check it themselves.
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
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
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * @return the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set.
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * @return the validationPattern.
	 */
	public String getValidationPattern() {
		return validationPattern;
	}

	/**
	 * @param validationPattern the validationPattern to set.
	 */
	public void setValidationPattern(final String value) {
		// Kept as text; the pattern is not compiled or checked here.
		this.validationPattern = value;
	}

	/**
	 * @return the sampleValue.
	 */
	public String getSampleValue() {
		return sampleValue;
	}

	/**
	 * @param sampleValue the sampleValue to set.
	 */
	public void setSampleValue(final String value) {
		this.sampleValue = value;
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
		// A String here, while BatchClassPluginConfigDTO keeps its dataType as a DataType.
		this.dataType = value;
	}
}
