package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the ID capture field mapped to an index field.
 */
@Entity
@Table(name = "idc_field_type_mapping")
public class IdcFieldTypeMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One-to-one with the index field, with field_type_id held in this table.
	 */
	@OneToOne
	@JoinColumn(name = "field_type_id")
	private FieldType fieldType;

	/**
	 * The ID capture key and display name are stored separately. Neither is checked here.
	 */
	@Column(name = "transact_field_key")
	private String transactFieldKey;

	@Column(name = "transact_field_name")
	private String transactFieldName;

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldType fieldType) {
		this.fieldType = fieldType;
	}

	public String getTransactFieldKey() {
		return transactFieldKey;
	}

	public void setTransactFieldKey(final String transactFieldKey) {
		this.transactFieldKey = transactFieldKey;
	}

	public String getTransactFieldName() {
		return transactFieldName;
	}

	public void setTransactFieldName(final String transactFieldName) {
		this.transactFieldName = transactFieldName;
	}
}
