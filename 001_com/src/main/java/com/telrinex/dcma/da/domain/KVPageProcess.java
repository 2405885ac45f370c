package com.telrinex.dcma.da.domain;

import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a key value pattern of the KV page process plugin setting of a batch class.
 */
@Entity
@Table(name = "kv_page_process")
public class KVPageProcess extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "batch_class_plugin_config_id")
	private BatchClassPluginConfig batchClassPluginConfig;

	@Column(name = "key_pattern")
	private String keyPattern;

	@Column(name = "value_pattern")
	private String valuePattern;

	@Enumerated(EnumType.STRING)
	@Column(name = "location_type")
	private LocationType locationType;

	@Column(name = "no_of_words")
	private Integer noOfWords;

	@Column(name = "page_level_field_name")
	private String pageLevelFieldName;

	@Column(name = "weight")
	private Float weight;

	@Column(name = "is_enabled")
	private boolean isEnabled;

	public BatchClassPluginConfig getBatchClassPluginConfig() {
		return batchClassPluginConfig;
	}

	public void setBatchClassPluginConfig(final BatchClassPluginConfig batchClassPluginConfig) {
		this.batchClassPluginConfig = batchClassPluginConfig;
	}

	public String getKeyPattern() {
		return keyPattern;
	}

	public void setKeyPattern(final String keyPattern) {
		this.keyPattern = keyPattern;
	}

	public String getValuePattern() {
		return valuePattern;
	}

	public void setValuePattern(final String valuePattern) {
		this.valuePattern = valuePattern;
	}

	public LocationType getLocationType() {
		return locationType;
	}

	public void setLocationType(final LocationType locationType) {
		this.locationType = locationType;
	}

	public Integer getNoOfWords() {
		return noOfWords;
	}

	public void setNoOfWords(final Integer noOfWords) {
		this.noOfWords = noOfWords;
	}

	public String getPageLevelFieldName() {
		return pageLevelFieldName;
	}

	public void setPageLevelFieldName(final String pageLevelFieldName) {
		this.pageLevelFieldName = pageLevelFieldName;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(final Float weight) {
		this.weight = weight;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(final boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
}
