package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.dcma.core.common.KVExtractZone;
import com.telrinex.dcma.core.common.KVFetchValue;
import com.telrinex.dcma.core.common.KVPageValue;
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
 * Domain object of a key value extraction rule of an index field.
 */
@Entity
@Table(name = "kv_extraction")
public class KVExtraction extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Many extraction rules can belong to one index field.
	 */
	@ManyToOne
	@JoinColumn(name = "field_type_id")
	private FieldType fieldType;

	/**
	 * The enum is stored by constant name: renaming a constant makes existing rows unreadable,
	 * while reordering the constants does not. The same applies to every EnumType.STRING column
	 * here.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "extraction_type")
	private ExtractionType extractionType;

	/**
	 * A String column separate from the extractionType enum.
	 */
	@Column(name = "extract_type")
	private String extractType;

	@Column(name = "key_pattern")
	private String keyPattern;

	@Column(name = "value_pattern")
	private String valuePattern;

	@Enumerated(EnumType.STRING)
	@Column(name = "location_type")
	private LocationType locationType;

	@Column(name = "no_of_words")
	private Integer noOfWords;

	@Enumerated(EnumType.STRING)
	@Column(name = "page_value")
	private KVPageValue pageValue;

	@Enumerated(EnumType.STRING)
	@Column(name = "extract_zone")
	private KVExtractZone extractZone;

	@Enumerated(EnumType.STRING)
	@Column(name = "fetch_value")
	private KVFetchValue fetchValue;

	/**
	 * Boxed, so it may be null, unlike confidenceThreshold and pixelDensity, which read 0 when
	 * unset.
	 */
	@Column(name = "key_fuzziness")
	private Float keyFuzziness;

	@Column(name = "weight")
	private Float weight;

	/**
	 * Boxed and nullable. Nothing in this class sorts by it.
	 */
	@Column(name = "order_no")
	private Integer orderNo;

	@Column(name = "use_existing_key")
	private boolean useExistingKey;

	/**
	 * Length, width and both offsets are boxed, so any of them may be null.
	 */
	@Column(name = "length")
	private Integer length;

	@Column(name = "width")
	private Integer width;

	@Column(name = "xoffset")
	private Integer xoffset;

	@Column(name = "yoffset")
	private Integer yoffset;

	@Column(name = "confidence_threshold")
	private float confidenceThreshold;

	@Column(name = "pixel_density")
	private float pixelDensity;

	@Column(name = "remove_lines")
	private boolean removeLines;

	@Column(name = "search_direction")
	private String searchDirection;

	/**
	 * The field keeps the "is" prefix. getIsEnabled and isEnabled both read it, while setIsEnabled
	 * is the only writer.
	 */
	@Column(name = "is_enabled")
	private boolean isEnabled;

	@Column(name = "multiword")
	private boolean multiword;

	@Column(name = "word_wrap")
	private boolean wordWrap;

	/**
	 * The advanced settings are saved, merged and removed together with this rule. The join column
	 * is in kv_extraction.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "advanced_kv_extraction_id")
	private AdvancedKVExtraction advancedKVExtraction;

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldType fieldType) {
		this.fieldType = fieldType;
	}

	public ExtractionType getExtractionType() {
		return extractionType;
	}

	public void setExtractionType(final ExtractionType extractionType) {
		this.extractionType = extractionType;
	}

	/**
	 * The underscore accessors make the bean property "extract_type", not "extractType".
	 */
	public String getExtract_type() {
		return extractType;
	}

	public void setExtract_type(final String extractType) {
		this.extractType = extractType;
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

	public KVPageValue getPageValue() {
		return pageValue;
	}

	public void setPageValue(final KVPageValue pageValue) {
		this.pageValue = pageValue;
	}

	public KVExtractZone getExtractZone() {
		return extractZone;
	}

	public void setExtractZone(final KVExtractZone extractZone) {
		this.extractZone = extractZone;
	}

	public KVFetchValue getFetchValue() {
		return fetchValue;
	}

	public void setFetchValue(final KVFetchValue fetchValue) {
		this.fetchValue = fetchValue;
	}

	public Float getKeyFuzziness() {
		return keyFuzziness;
	}

	public void setKeyFuzziness(final Float keyFuzziness) {
		this.keyFuzziness = keyFuzziness;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(final Float weight) {
		this.weight = weight;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(final Integer orderNo) {
		this.orderNo = orderNo;
	}

	public boolean isUseExistingKey() {
		return useExistingKey;
	}

	public void setUseExistingKey(final boolean useExistingKey) {
		this.useExistingKey = useExistingKey;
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

	/**
	 * Two accessor pairs read and write the one field, so it appears as both
	 * "confidence_threshold" and "confidenceThreshold".
	 */
	public float getConfidence_threshold() {
		return confidenceThreshold;
	}

	public float getConfidenceThreshold() {
		return confidenceThreshold;
	}

	public void setConfidence_threshold(final float confidenceThreshold) {
		this.confidenceThreshold = confidenceThreshold;
	}

	public void setConfidenceThreshold(final float confidenceThreshold) {
		this.confidenceThreshold = confidenceThreshold;
	}

	/**
	 * Only underscore accessors exist here, so the bean properties are "pixel_density" and
	 * "remove_lines".
	 */
	public float getPixel_density() {
		return pixelDensity;
	}

	public void setPixel_density(final float pixelDensity) {
		this.pixelDensity = pixelDensity;
	}

	public boolean isRemove_lines() {
		return removeLines;
	}

	public void setRemove_lines(final boolean removeLines) {
		this.removeLines = removeLines;
	}

	public String getSearchDirection() {
		return searchDirection;
	}

	public void setSearchDirection(final String searchDirection) {
		this.searchDirection = searchDirection;
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	/**
	 * A second reader of the same field, exposed as the read-only property "enabled" beside
	 * "isEnabled".
	 */
	public boolean isEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(final boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public boolean isMultiword() {
		return multiword;
	}

	public void setMultiword(final boolean multiword) {
		this.multiword = multiword;
	}

	public boolean isWordWrap() {
		return wordWrap;
	}

	public void setWordWrap(final boolean wordWrap) {
		this.wordWrap = wordWrap;
	}

	public AdvancedKVExtraction getAdvancedKVExtraction() {
		return advancedKVExtraction;
	}

	public void setAdvancedKVExtraction(final AdvancedKVExtraction advancedKVExtraction) {
		this.advancedKVExtraction = advancedKVExtraction;
	}
}
