package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;

/**
 * Key-value extraction details of a field type.
 * 
 * 
 */
public class SnapDocKVExtraction implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String extractZone;

	private String fetchValue;

	private String pageValues;

	private Float keyFuzziness;

	private Integer numberOfWords;

	private Float multiplier;

	private Integer orderNumber;

	private Boolean useExistingKey;

	private String valuePattern;

	private String location;

	private Integer length;

	private Integer XOffset;

	private Integer YOffset;

	private String keyPattern;

	private Integer width;

	private String fieldTypeIdentifier;

	private String identifier;

	private SnapDocAdvanceKVExtraction advancedKVExtraction;

	public static boolean enabled;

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
	 * Gets the extractZone.
	 * 
	 * @return the extractZone
	 */
	public String getExtractZone() {
		return extractZone;
	}

	/**
	 * Sets the extractZone.
	 * 
	 * @param extractZone the extractZone to set
	 */
	public void setExtractZone(String extractZone) {
		this.extractZone = extractZone;
	}

	/**
	 * Gets the fetchValue.
	 * 
	 * @return the fetchValue
	 */
	public String getFetchValue() {
		return fetchValue;
	}

	/**
	 * Sets the fetchValue.
	 * 
	 * @param fetchValue the fetchValue to set
	 */
	public void setFetchValue(String fetchValue) {
		this.fetchValue = fetchValue;
	}

	/**
	 * Gets the pageValues.
	 * 
	 * @return the pageValues
	 */
	public String getPageValues() {
		return pageValues;
	}

	/**
	 * Sets the pageValues.
	 * 
	 * @param pageValues the pageValues to set
	 */
	public void setPageValues(String pageValues) {
		this.pageValues = pageValues;
	}

	/**
	 * Gets the keyFuzziness.
	 * 
	 * @return the keyFuzziness
	 */
	public Float getKeyFuzziness() {
		return keyFuzziness;
	}

	/**
	 * Sets the keyFuzziness.
	 * 
	 * @param keyFuzziness the keyFuzziness to set
	 */
	public void setKeyFuzziness(Float keyFuzziness) {
		this.keyFuzziness = keyFuzziness;
	}

	/**
	 * Gets the numberOfWords.
	 * 
	 * @return the numberOfWords
	 */
	public Integer getNumberOfWords() {
		return numberOfWords;
	}

	/**
	 * Sets the numberOfWords.
	 * 
	 * @param numberOfWords the numberOfWords to set
	 */
	public void setNumberOfWords(Integer numberOfWords) {
		this.numberOfWords = numberOfWords;
	}

	/**
	 * Gets the multiplier.
	 * 
	 * @return the multiplier
	 */
	public Float getMultiplier() {
		return multiplier;
	}

	/**
	 * Sets the multiplier.
	 * 
	 * @param multiplier the multiplier to set
	 */
	public void setMultiplier(Float multiplier) {
		this.multiplier = multiplier;
	}

	/**
	 * Gets the orderNumber.
	 * 
	 * @return the orderNumber
	 */
	public Integer getOrderNumber() {
		return orderNumber;
	}

	/**
	 * Sets the orderNumber.
	 * 
	 * @param orderNumber the orderNumber to set
	 */
	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * Gets the useExistingKey.
	 * 
	 * @return the useExistingKey
	 */
	public Boolean getUseExistingKey() {
		return useExistingKey;
	}

	/**
	 * Sets the useExistingKey.
	 * 
	 * @param useExistingKey the useExistingKey to set
	 */
	public void setUseExistingKey(Boolean useExistingKey) {
		this.useExistingKey = useExistingKey;
	}

	/**
	 * Gets the valuePattern.
	 * 
	 * @return the valuePattern
	 */
	public String getValuePattern() {
		return valuePattern;
	}

	/**
	 * Sets the valuePattern.
	 * 
	 * @param valuePattern the valuePattern to set
	 */
	public void setValuePattern(String valuePattern) {
		this.valuePattern = valuePattern;
	}

	/**
	 * Gets the location.
	 * 
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * Sets the location.
	 * 
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Gets the length.
	 * 
	 * @return the length
	 */
	public Integer getLength() {
		return length;
	}

	/**
	 * Sets the length.
	 * 
	 * @param length the length to set
	 */
	public void setLength(Integer length) {
		this.length = length;
	}

	/**
	 * Gets the xOffset.
	 * 
	 * @return the xOffset
	 */
	public Integer getXOffset() {
		return XOffset;
	}

	/**
	 * Sets the xOffset.
	 * 
	 * @param xOffset the xOffset to set
	 */
	public void setXOffset(Integer xOffset) {
		XOffset = xOffset;
	}

	/**
	 * Gets the yOffset.
	 * 
	 * @return the yOffset
	 */
	public Integer getYOffset() {
		return YOffset;
	}

	/**
	 * Sets the yOffset.
	 * 
	 * @param yOffset the yOffset to set
	 */
	public void setYOffset(Integer yOffset) {
		YOffset = yOffset;
	}

	/**
	 * Gets the keyPattern.
	 * 
	 * @return the keyPattern
	 */
	public String getKeyPattern() {
		return keyPattern;
	}

	/**
	 * Sets the keyPattern.
	 * 
	 * @param keyPattern the keyPattern to set
	 */
	public void setKeyPattern(String keyPattern) {
		this.keyPattern = keyPattern;
	}

	/**
	 * Gets the width.
	 * 
	 * @return the width
	 */
	public Integer getWidth() {
		return width;
	}

	/**
	 * Sets the width.
	 * 
	 * @param width the width to set
	 */
	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * Gets the fieldTypeIdentifier.
	 * 
	 * @return the fieldTypeIdentifier
	 */
	public String getFieldTypeIdentifier() {
		return fieldTypeIdentifier;
	}

	/**
	 * Sets the fieldTypeIdentifier.
	 * 
	 * @param fieldTypeIdentifier the fieldTypeIdentifier to set
	 */
	public void setFieldTypeIdentifier(String fieldTypeIdentifier) {
		this.fieldTypeIdentifier = fieldTypeIdentifier;
	}

	/**
	 * Gets the advancedKVExtraction.
	 * 
	 * @return the advancedKVExtraction
	 */
	public SnapDocAdvanceKVExtraction getAdvancedKVExtraction() {
		return advancedKVExtraction;
	}

	/**
	 * Sets the advancedKVExtraction.
	 * 
	 * @param advancedKVExtraction the advancedKVExtraction to set
	 */
	public void setAdvancedKVExtraction(SnapDocAdvanceKVExtraction advancedKVExtraction) {
		this.advancedKVExtraction = advancedKVExtraction;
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

}
