package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;
import java.util.List;

public class SnapDocFieldType implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String ftDataType;

	private String ftDescription;

	private Integer fOrderNumber;

	private String pattern;

	private String identifier;

	private String sampleValue;

	private Float ocrConfidenceThreshold;

	private String ftName;

	private Boolean isReadOnly;

	private Boolean isMultiline;

	private Boolean isHidden;
	
	private String category;
	
	private String fieldOptionValue;
	
	private String fieldWidgetType;
	
	private String regexListingSeparator;
	
	private String defaultValue;
	
	private String barcodeType;

	private List<SnapDocKVExtraction> fieldTypeToKVExtraction;

	private List<SnapDocRegexValidation> fieldTypeToRegexValidation;
	
	private List<SnapDocFieldTypeBarcode> fieldTypeToBarcode;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Gets the ftDataType.
	 * 
	 * @return the ftDataType
	 */
	public String getFtDataType() {
		return ftDataType;
	}

	/**
	 * Sets the ftDataType.
	 * 
	 * @param ftDataType the ftDataType to set
	 */
	public void setFtDataType(String ftDataType) {
		this.ftDataType = ftDataType;
	}

	/**
	 * Gets the ftDescription.
	 * 
	 * @return the ftDescription
	 */
	public String getFtDescription() {
		return ftDescription;
	}

	/**
	 * Sets the ftDescription.
	 * 
	 * @param ftDescription the ftDescription to set
	 */
	public void setFtDescription(String ftDescription) {
		this.ftDescription = ftDescription;
	}

	/**
	 * Gets the fOrderNumber.
	 * 
	 * @return the fOrderNumber
	 */
	public Integer getfOrderNumber() {
		return fOrderNumber;
	}

	/**
	 * Sets the fOrderNumber.
	 * 
	 * @param fOrderNumber the fOrderNumber to set
	 */
	public void setfOrderNumber(Integer fOrderNumber) {
		this.fOrderNumber = fOrderNumber;
	}

	/**
	 * Gets the pattern.
	 * 
	 * @return the pattern
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * Sets the pattern.
	 * 
	 * @param pattern the pattern to set
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Gets the identifier.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets the sampleValue.
	 * 
	 * @return the sampleValue
	 */
	public String getSampleValue() {
		return sampleValue;
	}

	/**
	 * Sets the sampleValue.
	 * 
	 * @param sampleValue the sampleValue to set
	 */
	public void setSampleValue(String sampleValue) {
		this.sampleValue = sampleValue;
	}

	/**
	 * Gets the ocrConfidenceThreshold.
	 * 
	 * @return the ocrConfidenceThreshold
	 */
	public Float getOcrConfidenceThreshold() {
		return ocrConfidenceThreshold;
	}

	/**
	 * Sets the ocrConfidenceThreshold.
	 * 
	 * @param ocrConfidenceThreshold the ocrConfidenceThreshold to set
	 */
	public void setOcrConfidenceThreshold(Float ocrConfidenceThreshold) {
		this.ocrConfidenceThreshold = ocrConfidenceThreshold;
	}

	/**
	 * Gets the ftName.
	 * 
	 * @return the ftName
	 */
	public String getFtName() {
		return ftName;
	}

	/**
	 * Sets the ftName.
	 * 
	 * @param ftName the ftName to set
	 */
	public void setFtName(String ftName) {
		this.ftName = ftName;
	}

	/**
	 * Gets the isReadOnly.
	 * 
	 * @return the isReadOnly
	 */
	public Boolean getIsReadOnly() {
		return isReadOnly;
	}

	/**
	 * Sets the isReadOnly.
	 * 
	 * @param isReadOnly the isReadOnly to set
	 */
	public void setIsReadOnly(Boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	/**
	 * Gets the isMultiline.
	 * 
	 * @return the isMultiline
	 */
	public Boolean getIsMultiline() {
		return isMultiline;
	}

	/**
	 * Sets the isMultiline.
	 * 
	 * @param isMultiline the isMultiline to set
	 */
	public void setIsMultiline(Boolean isMultiline) {
		this.isMultiline = isMultiline;
	}

	/**
	 * Gets the isHidden.
	 * 
	 * @return the isHidden
	 */
	public Boolean getIsHidden() {
		return isHidden;
	}

	/**
	 * Sets the isHidden.
	 * 
	 * @param isHidden the isHidden to set
	 */
	public void setIsHidden(Boolean isHidden) {
		this.isHidden = isHidden;
	}

	/**
	 * Gets the fieldTypeToKVExtraction.
	 * 
	 * @return the fieldTypeToKVExtraction
	 */
	public List<SnapDocKVExtraction> getFieldTypeToKVExtraction() {
		return fieldTypeToKVExtraction;
	}

	/**
	 * Sets the fieldTypeToKVExtraction.
	 * 
	 * @param fieldTypeToKVExtraction the fieldTypeToKVExtraction to set
	 */
	public void setFieldTypeToKVExtraction(List<SnapDocKVExtraction> fieldTypeToKVExtraction) {
		this.fieldTypeToKVExtraction = fieldTypeToKVExtraction;
	}

	/**
	 * Gets the fieldTypeToRegexValidation.
	 * 
	 * @return the fieldTypeToRegexValidation
	 */
	public List<SnapDocRegexValidation> getFieldTypeToRegexValidation() {
		return fieldTypeToRegexValidation;
	}

	/**
	 * Sets the fieldTypeToRegexValidation.
	 * 
	 * @param fieldTypeToRegexValidation the fieldTypeToRegexValidation to set
	 */
	public void setFieldTypeToRegexValidation(List<SnapDocRegexValidation> fieldTypeToRegexValidation) {
		this.fieldTypeToRegexValidation = fieldTypeToRegexValidation;
	}

	/**
	 * Gets the category.
	 * 
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Sets the category.
	 * 
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Gets the fieldOptionValue.
	 * 
	 * @return the fieldOptionValue
	 */
	public String getFieldOptionValue() {
		return fieldOptionValue;
	}

	/**
	 * Sets the fieldOptionValue.
	 * 
	 * @param fieldOptionValue the fieldOptionValue to set
	 */
	public void setFieldOptionValue(String fieldOptionValue) {
		this.fieldOptionValue = fieldOptionValue;
	}

	/**
	 * Gets the fieldWidgetType.
	 * 
	 * @return the fieldWidgetType
	 */
	public String getFieldWidgetType() {
		return fieldWidgetType;
	}

	/**
	 * Sets the fieldWidgetType.
	 * 
	 * @param fieldWidgetType the fieldWidgetType to set
	 */
	public void setFieldWidgetType(String fieldWidgetType) {
		this.fieldWidgetType = fieldWidgetType;
	}

	/**
	 * Gets the regexListingSeparator.
	 * 
	 * @return the regexListingSeparator
	 */
	public String getRegexListingSeparator() {
		return regexListingSeparator;
	}

	/**
	 * Sets the regexListingSeparator.
	 * 
	 * @param regexListingSeparator the regexListingSeparator to set
	 */
	public void setRegexListingSeparator(String regexListingSeparator) {
		this.regexListingSeparator = regexListingSeparator;
	}

	/**
	 * Gets the defaultValue.
	 * 
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the defaultValue.
	 * 
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Gets the fieldTypeToBarcode.
	 * 
	 * @return the fieldTypeToBarcode
	 */
	public List<SnapDocFieldTypeBarcode> getFieldTypeToBarcode() {
		return fieldTypeToBarcode;
	}

	/**
	 * Sets the fieldTypeToBarcode.
	 * 
	 * @param fieldTypeToBarcode the fieldTypeToBarcode to set
	 */
	public void setFieldTypeToBarcode(List<SnapDocFieldTypeBarcode> fieldTypeToBarcode) {
		this.fieldTypeToBarcode = fieldTypeToBarcode;
	}

	/**
	 * Gets the barcodeType.
	 * 
	 * @return the barcodeType
	 */
	public String getBarcodeType() {
		return barcodeType;
	}

	/**
	 * Sets the barcodeType.
	 * 
	 * @param barcodeType the barcodeType to set
	 */
	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

}
