package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a field of a batch class.
 */
@Entity
@Table(name = "batch_class_field")
public class BatchClassField extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the many-to-one: batch_class_id is written from this field.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Stored by constant name, so renaming a DataType constant breaks existing rows while
	 * reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "data_type")
	private DataType dataType;

	/**
	 * Primitive int, so a new field has order number 0 until set; the mapping does not stop two
	 * fields sharing a number.
	 */
	@Column(name = "field_order_number")
	private int fieldOrderNumber;

	@Column(name = "validation_pattern")
	private String validationPattern;

	@Column(name = "sample_value")
	private String sampleValue;

	/**
	 * Mapped as a large object so a long option list fits; this class keeps it as one string and
	 * never splits it.
	 */
	@Lob
	@Column(name = "field_option_value_list")
	private String fieldOptionValueList;

	@Column(name = "value")
	private String value;

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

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

	public int getFieldOrderNumber() {
		return fieldOrderNumber;
	}

	public void setFieldOrderNumber(final int fieldOrderNumber) {
		this.fieldOrderNumber = fieldOrderNumber;
	}

	public String getValidationPattern() {
		return validationPattern;
	}

	public void setValidationPattern(final String validationPattern) {
		this.validationPattern = validationPattern;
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

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
