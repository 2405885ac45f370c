package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.core.client.constant.LocationType;

/**
 * DTO of KVExtraction transferred between the screens and the server.
 */
public class KVExtractionDTO implements IsSerializable, Selectable {

	/**
	 * fieldTypeDTO.
	 */
	private FieldTypeDTO fieldTypeDTO;

	/**
	 * advancedKVExtractionDTO.
	 */
	private AdvancedKVExtractionDTO advancedKVExtractionDTO;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * enabled.
	 */
	private boolean enabled;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * useExistingKey.
	 */
	private boolean useExistingKey;

	/**
	 * wordWrap.
	 */
	private boolean wordWrap;

	/**
	 * extractionType.
	 */
	private ExtractionType extractionType;

	/**
	 * weight.
	 */
	private Float weight;

	/**
	 * noOfWords.
	 */
	private Integer noOfWords;

	/**
	 * ruleId.
	 */
	private Integer ruleId;

	/**
	 * locationType.
	 */
	private LocationType locationType;

	/**
	 * keyPattern.
	 */
	private String keyPattern;

	/**
	 * valuePattern.
	 */
	private String valuePattern;

	/**
	 * extract_type.
	 */
	private String extract_type;

	/**
	 * value_type.
	 */
	private String value_type;

	/**
	 * pixel_density.
	 */
	private String pixel_density;

	/**
	 * confidence_threshold.
	 */
	private String confidence_threshold;

	/**
	 * operational_mode.
	 */
	private String operational_mode;

	/**
	 * remove_lines.
	 */
	private boolean remove_lines;

	/**
	 * imageResizing.
	 */
	private boolean imageResizing;

	/**
	 * length.
	 */
	private String length;

	/**
	 * width.
	 */
	private String width;

	/**
	 * xoffset.
	 */
	private String xoffset;

	/**
	 * yoffset.
	 */
	private String yoffset;

	/**
	 * fetchValue.
	 */
	private String fetchValue;

	/**
	 * kvPageValue.
	 */
	private String kvPageValue;

	/**
	 * orderNumber.
	 */
	private String orderNumber;

	/**
	 * keyFuzziness.
	 */
	private String keyFuzziness;

	/**
	 * extractZone.
	 */
	private String extractZone;

	/**
	 * multiWord.
	 */
	private boolean multiWord;

	/**
	 * filterPattern.
	 */
	private String filterPattern;

	/**
	 * searchDirection.
	 */
	private String searchDirection;

	/**
	 * @return the fieldTypeDTO.
	 */
	public FieldTypeDTO getFieldTypeDTO() {
		// Back-reference to the owning field. Setting it does not add this rule to that field's
		// kvExtractionList, and FieldTypeDTO does not set it, so the caller keeps both sides in
		// step.
		return fieldTypeDTO;
	}

	/**
	 * @param fieldTypeDTO the fieldTypeDTO to set.
	 */
	public void setFieldTypeDTO(final FieldTypeDTO value) {
		this.fieldTypeDTO = value;
	}

	/**
	 * @return the advancedKVExtractionDTO.
	 */
	public AdvancedKVExtractionDTO getAdvancedKVExtractionDTO() {
		// Null until set. Callers must check for null before reading the advanced settings.
		return advancedKVExtractionDTO;
	}

	/**
	 * @param advancedKVExtractionDTO the advancedKVExtractionDTO to set.
	 */
	public void setAdvancedKVExtractionDTO(final AdvancedKVExtractionDTO value) {
		this.advancedKVExtractionDTO = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @return the deleted flag (bean name isDeleted).
	 */
	public Boolean getIsDeleted() {
		// Boxes the primitive field, so it never returns null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null Boolean counts as false instead of throwing on unboxing. setDeleted writes the
		// same field.
		this.isDeleted = null != value && value;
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
	 * @return the enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set.
	 */
	public void setEnabled(final boolean value) {
		this.enabled = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Required by Selectable, together with isSelected and setSelected.
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// A null Boolean counts as false. setNew writes the same field.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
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
	 * @return the useExistingKey.
	 */
	public boolean isUseExistingKey() {
		return useExistingKey;
	}

	/**
	 * @param useExistingKey the useExistingKey to set.
	 */
	public void setUseExistingKey(final boolean value) {
		this.useExistingKey = value;
	}

	/**
	 * @return the wordWrap.
	 */
	public boolean isWordWrap() {
		return wordWrap;
	}

	/**
	 * @param wordWrap the wordWrap to set.
	 */
	public void setWordWrap(final boolean value) {
		this.wordWrap = value;
	}

	/**
	 * @return the extractionType.
	 */
	public ExtractionType getExtractionType() {
		// Null until set, so a switch over it must check for null first.
		return extractionType;
	}

	/**
	 * @param extractionType the extractionType to set.
	 */
	public void setExtractionType(final ExtractionType value) {
		this.extractionType = value;
	}

	/**
	 * @return the weight.
	 */
	public Float getWeight() {
		// Boxed, so null means no weight was given. Unboxing a null to float throws a
		// NullPointerException.
		return weight;
	}

	/**
	 * @param weight the weight to set.
	 */
	public void setWeight(final Float value) {
		this.weight = value;
	}

	/**
	 * @return the noOfWords.
	 */
	public Integer getNoOfWords() {
		// Boxed and nullable, so read it as Integer, not int, unless a value has been set.
		return noOfWords;
	}

	/**
	 * @param noOfWords the noOfWords to set.
	 */
	public void setNoOfWords(final Integer value) {
		this.noOfWords = value;
	}

	/**
	 * @return the ruleId.
	 */
	public Integer getRuleId() {
		// Null until set. Compare it with equals, not ==, since two equal Integer values may be
		// different objects.
		return ruleId;
	}

	/**
	 * @param ruleId the ruleId to set.
	 */
	public void setRuleId(final Integer value) {
		this.ruleId = value;
	}

	/**
	 * @return the locationType.
	 */
	public LocationType getLocationType() {
		return locationType;
	}

	/**
	 * @param locationType the locationType to set.
	 */
	public void setLocationType(final LocationType value) {
		this.locationType = value;
	}

	/**
	 * @return the keyPattern.
	 */
	public String getKeyPattern() {
		return keyPattern;
	}

	/**
	 * @param keyPattern the keyPattern to set.
	 */
	public void setKeyPattern(final String value) {
		this.keyPattern = value;
	}

	/**
	 * @return the valuePattern.
	 */
	public String getValuePattern() {
		return valuePattern;
	}

	/**
	 * @param valuePattern the valuePattern to set.
	 */
	public void setValuePattern(final String value) {
		this.valuePattern = value;
	}

	/**
	 * @return the extract_type.
	 */
	public String getExtract_type() {
		// Free text, kept apart from extractionType. Setting one does not change the other.
		return extract_type;
	}

	/**
	 * @param extract_type the extract_type to set.
	 */
	public void setExtract_type(final String value) {
		this.extract_type = value;
	}

	/**
	 * @return the value_type.
	 */
	public String getValue_type() {
		return value_type;
	}

	/**
	 * @param value_type the value_type to set.
	 */
	public void setValue_type(final String value) {
		this.value_type = value;
	}

	/**
	 * @return the pixel_density.
	 */
	public String getPixel_density() {
		// Number-like settings such as this one, confidence_threshold, length, width, xoffset and
		// yoffset are held as text. Callers must parse them and handle null or non-numeric input.
		return pixel_density;
	}

	/**
	 * @param pixel_density the pixel_density to set.
	 */
	public void setPixel_density(final String value) {
		this.pixel_density = value;
	}

	/**
	 * @return the confidence_threshold.
	 */
	public String getConfidence_threshold() {
		return confidence_threshold;
	}

	/**
	 * @param confidence_threshold the confidence_threshold to set.
	 */
	public void setConfidence_threshold(final String value) {
		this.confidence_threshold = value;
	}

	/**
	 * @return the operational_mode.
	 */
	public String getOperational_mode() {
		return operational_mode;
	}

	/**
	 * @param operational_mode the operational_mode to set.
	 */
	public void setOperational_mode(final String value) {
		this.operational_mode = value;
	}

	/**
	 * @return the remove_lines.
	 */
	public boolean isRemove_lines() {
		return remove_lines;
	}

	/**
	 * @param remove_lines the remove_lines to set.
	 */
	public void setRemove_lines(final boolean value) {
		this.remove_lines = value;
	}

	/**
	 * @return the imageResizing.
	 */
	public boolean isImageResizing() {
		return imageResizing;
	}

	/**
	 * @param imageResizing the imageResizing to set.
	 */
	public void setImageResizing(final boolean value) {
		this.imageResizing = value;
	}

	/**
	 * @return the length.
	 */
	public String getLength() {
		return length;
	}

	/**
	 * @param length the length to set.
	 */
	public void setLength(final String value) {
		this.length = value;
	}

	/**
	 * @return the width.
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * @param width the width to set.
	 */
	public void setWidth(final String value) {
		this.width = value;
	}

	/**
	 * @return the xoffset.
	 */
	public String getXoffset() {
		return xoffset;
	}

	/**
	 * @param xoffset the xoffset to set.
	 */
	public void setXoffset(final String value) {
		this.xoffset = value;
	}

	/**
	 * @return the yoffset.
	 */
	public String getYoffset() {
		return yoffset;
	}

	/**
	 * @param yoffset the yoffset to set.
	 */
	public void setYoffset(final String value) {
		this.yoffset = value;
	}

	/**
	 * @return the fetchValue.
	 */
	public String getFetchValue() {
		return fetchValue;
	}

	/**
	 * @param fetchValue the fetchValue to set.
	 */
	public void setFetchValue(final String value) {
		this.fetchValue = value;
	}

	/**
	 * @return the kvPageValue.
	 */
	public String getKvPageValue() {
		return kvPageValue;
	}

	/**
	 * @param kvPageValue the kvPageValue to set.
	 */
	public void setKvPageValue(final String value) {
		this.kvPageValue = value;
	}

	/**
	 * @return the orderNumber.
	 */
	public String getOrderNumber() {
		// Held as a String, so sorting it as text puts "10" before "9". Parse it to a number
		// before ordering rules by it.
		return orderNumber;
	}

	/**
	 * @param orderNumber the orderNumber to set.
	 */
	public void setOrderNumber(final String value) {
		this.orderNumber = value;
	}

	/**
	 * @return the keyFuzziness.
	 */
	public String getKeyFuzziness() {
		return keyFuzziness;
	}

	/**
	 * @param keyFuzziness the keyFuzziness to set.
	 */
	public void setKeyFuzziness(final String value) {
		this.keyFuzziness = value;
	}

	/**
	 * @return the extractZone.
	 */
	public String getExtractZone() {
		return extractZone;
	}

	/**
	 * @param extractZone the extractZone to set.
	 */
	public void setExtractZone(final String value) {
		this.extractZone = value;
	}

	/**
	 * @return the multiWord.
	 */
	public boolean isMultiWord() {
		return multiWord;
	}

	/**
	 * @param multiWord the multiWord to set.
	 */
	public void setMultiWord(final boolean value) {
		this.multiWord = value;
	}

	/**
	 * @return the filterPattern.
	 */
	public String getFilterPattern() {
		return filterPattern;
	}

	/**
	 * @param filterPattern the filterPattern to set.
	 */
	public void setFilterPattern(final String value) {
		this.filterPattern = value;
	}

	/**
	 * @return the searchDirection.
	 */
	public String getSearchDirection() {
		return searchDirection;
	}

	/**
	 * @param searchDirection the searchDirection to set.
	 */
	public void setSearchDirection(final String value) {
		this.searchDirection = value;
	}
}
