package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.gxt.core.client.constant.LocationType;

/**
 * DTO of KVPageProcess transferred between the screens and the server.
 */
public class KVPageProcessDTO implements IsSerializable, Selectable {

	/**
	 * advancedKVPageProcessDTO.
	 */
	private AdvancedKVPageProcessDTO advancedKVPageProcessDTO;

	/**
	 * batchClassPluginConfigDTO.
	 */
	private BatchClassPluginConfigDTO batchClassPluginConfigDTO;

	/**
	 * identifier.
	 */
	private long identifier;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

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
	 * weight.
	 */
	private Float weight;

	/**
	 * noOfWords.
	 */
	private Integer noOfWords;

	/**
	 * locationType.
	 */
	private LocationType locationType;

	/**
	 * keyPattern.
	 */
	private String keyPattern;

	/**
	 * pageLevelFieldName.
	 */
	private String pageLevelFieldName;

	/**
	 * valuePattern.
	 */
	private String valuePattern;

	/**
	 * @return the advancedKVPageProcessDTO.
	 */
	public AdvancedKVPageProcessDTO getAdvancedKVPageProcessDTO() {
		return advancedKVPageProcessDTO;
	}

	/**
	 * @param advancedKVPageProcessDTO the advancedKVPageProcessDTO to set.
	 */
	public void setAdvancedKVPageProcessDTO(final AdvancedKVPageProcessDTO value) {
		this.advancedKVPageProcessDTO = value;
	}

	/**
	 * @return the batchClassPluginConfigDTO.
	 */
	public BatchClassPluginConfigDTO getBatchClassPluginConfigDTO() {
		return batchClassPluginConfigDTO;
	}

	/**
	 * @param batchClassPluginConfigDTO the batchClassPluginConfigDTO to set.
	 */
	public void setBatchClassPluginConfigDTO(final BatchClassPluginConfigDTO value) {
		this.batchClassPluginConfigDTO = value;
	}

	/**
	 * @return the identifier.
	 */
	public long getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final long value) {
		// As a primitive long, the identifier reads 0 until this is called, never null.
		this.identifier = value;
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
		// Boxes the primitive field, so the bean property reads TRUE or FALSE and is never null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null argument is stored as false, so the primitive field never needs a third state and
		// both deleted getters always agree.
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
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
		// isNew/setNew and getIsNew/setIsNew share one field, so a value set through either
		// spelling is seen by both.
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
		// A null argument is stored as false, the same rule as setIsDeleted; isNew and getIsNew
		// both read this one field.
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
	 * @return the weight.
	 */
	public Float getWeight() {
		// Unlike the flags, weight and noOfWords are boxed and stay null until set, so callers
		// must check for null before unboxing.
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
		return noOfWords;
	}

	/**
	 * @param noOfWords the noOfWords to set.
	 */
	public void setNoOfWords(final Integer value) {
		this.noOfWords = value;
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
	 * @return the pageLevelFieldName.
	 */
	public String getPageLevelFieldName() {
		return pageLevelFieldName;
	}

	/**
	 * @param pageLevelFieldName the pageLevelFieldName to set.
	 */
	public void setPageLevelFieldName(final String value) {
		this.pageLevelFieldName = value;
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
}
