package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the key column of the fuzzy database table of a document type.
 */
@Entity
@Table(name = "fuzzy_db_document_key_mapping")
public class FuzzyDBDocumentKeyMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Modelled one-to-one with the document type, with the join column in this table.
	 */
	@OneToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	/**
	 * The table and column names are plain strings and are not checked against the fuzzy database
	 * here.
	 */
	@Column(name = "table_name")
	private String tableName;

	@Column(name = "column_name")
	private String columnName;

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(final String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}
}
