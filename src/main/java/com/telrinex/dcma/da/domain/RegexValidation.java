package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a validation pattern of an index field.
 */
@Entity
@Table(name = "regex_validation")
public class RegexValidation extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * No length is set, so generated DDL gives this column the provider's default string size, 255
	 * in Hibernate. A longer pattern is left to the database.
	 */
	@Column(name = "pattern")
	private String pattern;

	@Column(name = "description")
	private String description;

	/**
	 * Owning side of the link to the field type.
	 */
	@ManyToOne
	@JoinColumn(name = "field_type_id")
	private FieldType fieldType;

	public String getPattern() {
		return pattern;
	}

	public void setPattern(final String pattern) {
		this.pattern = pattern;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldType fieldType) {
		this.fieldType = fieldType;
	}
}
