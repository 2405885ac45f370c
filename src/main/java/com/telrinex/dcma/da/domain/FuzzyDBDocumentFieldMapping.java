package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a fuzzy database column bound to an index field.
 */
@Entity
@Table(name = "fuzzy_db_document_field_mapping")
public class FuzzyDBDocumentFieldMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Many column mappings can point at one document type through document_type_id.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	/**
	 * The index field this fuzzy column is bound to. Several mappings may name the same field.
	 */
	@ManyToOne
	@JoinColumn(name = "binded_field_id")
	private FieldType bindedField;

	@Column(name = "column_name")
	private String columnName;

	@Column(name = "is_searchable")
	private Boolean isSearchable;

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public FieldType getBindedField() {
		return bindedField;
	}

	public void setBindedField(final FieldType bindedField) {
		this.bindedField = bindedField;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	/**
	 * The getter and setter keep the "Is" prefix, so the bean property is "isSearchable", not
	 * "searchable". The value is boxed and may be null.
	 */
	public Boolean getIsSearchable() {
		return isSearchable;
	}

	public void setIsSearchable(final Boolean isSearchable) {
		this.isSearchable = isSearchable;
	}
}
