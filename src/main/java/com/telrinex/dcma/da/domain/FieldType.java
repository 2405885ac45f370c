package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.WidgetType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Domain object of an index field of a document type.
 */
@Entity
@Table(name = "field_type")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class FieldType extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Both enums are stored by constant name. Renaming a DataType or WidgetType constant leaves
	 * existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "data_type")
	private DataType dataType;

	@Enumerated(EnumType.STRING)
	@Column(name = "widget_type")
	private WidgetType widgetType;

	@Column(name = "field_order_number")
	private int fieldOrderNumber;

	@Column(name = "pattern")
	private String pattern;

	@Column(name = "sample_value")
	private String sampleValue;

	/**
	 * Large object column, so the option list is not bound by an ordinary varchar length.
	 */
	@Lob
	@Column(name = "field_option_value_list")
	private String fieldOptionValueList;

	@Column(name = "regex_listing_separator")
	private String regexListingSeparator;

	@Column(name = "barcode_type")
	private String barcodeType;

	@Column(name = "category_name")
	private String categoryName;

	/**
	 * Primitive, so an unset threshold reads as 0.
	 */
	@Column(name = "ocr_confidence_threshold")
	private float ocrConfidenceThreshold;

	@Column(name = "hidden")
	private boolean hidden;

	/**
	 * Boolean, unlike the other flags. A null value throws when unboxed directly.
	 */
	@Column(name = "is_read_only")
	private Boolean isReadOnly;

	@Column(name = "sticky")
	private boolean sticky;

	@Column(name = "force_review")
	private boolean forceReview;

	@Column(name = "is_operator_review_reqd")
	private boolean isOperatorReviewReqd;

	@Column(name = "field_value_change_script_enabled")
	private boolean fieldValueChangeScriptEnabled;

	/**
	 * Owning side of DocumentType.fieldTypes. The field only joins a document type once this is
	 * set.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType docType;

	/**
	 * The child lists below are owned by their fieldType back references. Items removed from a
	 * list are deleted, and deleting the field deletes them all.
	 */
	@OneToMany(mappedBy = "fieldType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<KVExtraction> kvExtraction = new ArrayList<KVExtraction>();

	@OneToMany(mappedBy = "fieldType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<RegexValidation> regexValidation = new ArrayList<RegexValidation>();

	@OneToMany(mappedBy = "fieldType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<FieldTypeBarcode> fieldTypeBarcodeList = new ArrayList<FieldTypeBarcode>();

	@OneToMany(mappedBy = "fieldType", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<FormatExtraction> formatExtractions = new ArrayList<FormatExtraction>();

	/**
	 * Cascades without orphan removal. Setting this to null does not delete the mapping row.
	 */
	@OneToOne(mappedBy = "fieldType", cascade = CascadeType.ALL)
	private IdcFieldTypeMapping idcFieldTypeMapping;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(final DataType dataType) {
		this.dataType = dataType;
	}

	public WidgetType getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(final WidgetType widgetType) {
		this.widgetType = widgetType;
	}

	public int getFieldOrderNumber() {
		return fieldOrderNumber;
	}

	public void setFieldOrderNumber(final int fieldOrderNumber) {
		this.fieldOrderNumber = fieldOrderNumber;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(final String pattern) {
		this.pattern = pattern;
	}

	public String getSampleValue() {
		return sampleValue;
	}

	public void setSampleValue(final String sampleValue) {
		this.sampleValue = sampleValue;
	}

	public String getFieldOptionValueList() {
		return fieldOptionValueList;
	}

	public void setFieldOptionValueList(final String fieldOptionValueList) {
		this.fieldOptionValueList = fieldOptionValueList;
	}

	public String getRegexListingSeparator() {
		return regexListingSeparator;
	}

	public void setRegexListingSeparator(final String regexListingSeparator) {
		this.regexListingSeparator = regexListingSeparator;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(final String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	public float getOcrConfidenceThreshold() {
		return ocrConfidenceThreshold;
	}

	public void setOcrConfidenceThreshold(final float ocrConfidenceThreshold) {
		this.ocrConfidenceThreshold = ocrConfidenceThreshold;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(final boolean hidden) {
		this.hidden = hidden;
	}

	public Boolean getIsReadOnly() {
		return isReadOnly;
	}

	public void setIsReadOnly(final Boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	/**
	 * Second setter for the same field as setIsReadOnly.
	 */
	public void setReadOnly(final Boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(final boolean sticky) {
		this.sticky = sticky;
	}

	public boolean isForceReview() {
		return forceReview;
	}

	public void setForceReview(final boolean forceReview) {
		this.forceReview = forceReview;
	}

	public boolean isOperatorReviewReqd() {
		return isOperatorReviewReqd;
	}

	/**
	 * Persistence uses field access because the annotations sit on fields. This setter's name does
	 * not change which column is written.
	 */
	public void setisOperatorReviewReqd(final boolean isOperatorReviewReqd) {
		this.isOperatorReviewReqd = isOperatorReviewReqd;
	}

	public boolean isFieldValueChangeScriptEnabled() {
		return fieldValueChangeScriptEnabled;
	}

	public void setFieldValueChangeScriptEnabled(final boolean fieldValueChangeScriptEnabled) {
		this.fieldValueChangeScriptEnabled = fieldValueChangeScriptEnabled;
	}

	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(final DocumentType docType) {
		this.docType = docType;
	}

	public List<KVExtraction> getKvExtraction() {
		return kvExtraction;
	}

	public void setKvExtraction(final List<KVExtraction> kvExtraction) {
		this.kvExtraction = kvExtraction;
	}

	public List<RegexValidation> getRegexValidation() {
		return regexValidation;
	}

	public void setRegexValidation(final List<RegexValidation> regexValidation) {
		this.regexValidation = regexValidation;
	}

	public List<FieldTypeBarcode> getFieldTypeBarcodeList() {
		return fieldTypeBarcodeList;
	}

	/**
	 * @return the formats of the field's value (the format extraction screen keeps one)
	 */
	public List<FormatExtraction> getFormatExtractions() {
		return formatExtractions;
	}

	/**
	 * On a loaded entity, refill the existing list rather than replacing it. Orphan removal makes
	 * Hibernate reject a swapped collection at flush.
	 */
	public void setFieldTypeBarcodeList(final List<FieldTypeBarcode> fieldTypeBarcodeList) {
		this.fieldTypeBarcodeList = fieldTypeBarcodeList;
	}

	public IdcFieldTypeMapping getIdcFieldTypeMapping() {
		return idcFieldTypeMapping;
	}

	public void setIdcFieldTypeMapping(final IdcFieldTypeMapping idcFieldTypeMapping) {
		this.idcFieldTypeMapping = idcFieldTypeMapping;
	}
}
