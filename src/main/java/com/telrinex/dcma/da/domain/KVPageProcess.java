package com.telrinex.dcma.da.domain;

import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of a key value pattern of the KV page process plugin setting of a batch class. Its advanced part (drawn on
 * a sample image in the advanced KV page process screen) is kept as a KV extraction rule keeps its own: the value zone
 * (length, width and offsets from the key), the extract zone, fetch value, key fuzziness and page value on the pattern,
 * the key and value boxes with the sample images in an {@link AdvancedKVExtraction}.
 */
@Entity
@Table(name = "kv_page_process")
public class KVPageProcess extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the link to the plugin setting. The foreign key lives in this row, so setting
	 * this field is what ties the pattern to its config.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_class_plugin_config_id")
	private BatchClassPluginConfig batchClassPluginConfig;

	@Column(name = "key_pattern")
	private String keyPattern;

	@Column(name = "value_pattern")
	private String valuePattern;

	/**
	 * Saved by constant name. Renaming a LocationType constant leaves existing rows unreadable;
	 * reordering the constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "location_type")
	private LocationType locationType;

	/**
	 * This field and the later numeric ones use Integer and Float wrappers, so a column can stay
	 * null when a value was never set. Callers that unbox them must check for null first.
	 */
	@Column(name = "no_of_words")
	private Integer noOfWords;

	@Column(name = "page_level_field_name")
	private String pageLevelFieldName;

	@Column(name = "weight")
	private Float weight;

	/**
	 * Primitive, so a new pattern saves as false, and a null in this column cannot be loaded into
	 * it.
	 */
	@Column(name = "is_enabled")
	private boolean isEnabled;

	@Column(name = "length")
	private Integer length;

	@Column(name = "width")
	private Integer width;

	@Column(name = "xoffset")
	private Integer xoffset;

	@Column(name = "yoffset")
	private Integer yoffset;

	@Column(name = "extract_zone")
	private String extractZone;

	@Column(name = "fetch_value")
	private String fetchValue;

	@Column(name = "key_fuzziness")
	private String keyFuzziness;

	@Column(name = "page_value")
	private String pageValue;

	/**
	 * This row holds the foreign key, and all operations cascade. Saving or deleting the pattern
	 * does the same to its extraction, and replacing or clearing the reference deletes the old
	 * extraction row.
	 */
	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "advanced_kv_extraction_id")
	private AdvancedKVExtraction advancedKVExtraction;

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

	public Integer getLength() {
		return length;
	}

	public void setLength(final Integer length) {
		this.length = length;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(final Integer width) {
		this.width = width;
	}

	public Integer getXoffset() {
		return xoffset;
	}

	public void setXoffset(final Integer xoffset) {
		this.xoffset = xoffset;
	}

	public Integer getYoffset() {
		return yoffset;
	}

	public void setYoffset(final Integer yoffset) {
		this.yoffset = yoffset;
	}

	public String getExtractZone() {
		return extractZone;
	}

	public void setExtractZone(final String extractZone) {
		this.extractZone = extractZone;
	}

	public String getFetchValue() {
		return fetchValue;
	}

	public void setFetchValue(final String fetchValue) {
		this.fetchValue = fetchValue;
	}

	public String getKeyFuzziness() {
		return keyFuzziness;
	}

	public void setKeyFuzziness(final String keyFuzziness) {
		this.keyFuzziness = keyFuzziness;
	}

	public String getPageValue() {
		return pageValue;
	}

	public void setPageValue(final String pageValue) {
		this.pageValue = pageValue;
	}

	public AdvancedKVExtraction getAdvancedKVExtraction() {
		return advancedKVExtraction;
	}

	public void setAdvancedKVExtraction(final AdvancedKVExtraction advancedKVExtraction) {
		this.advancedKVExtraction = advancedKVExtraction;
	}
}
