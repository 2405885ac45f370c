package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a function key of a document type: the shortcut key (F1 ... F12) that runs a method of the
 * document type's script on the review and validate screens.
 */
@Entity
@Table(name = "function_key")
public class FunctionKey extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Several function keys can belong to one document type. The field is named docType, but its
	 * column is document_type_id.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType docType;

	@Column(name = "method_name")
	private String methodName;

	@Column(name = "method_description")
	private String methodDescription;

	/**
	 * A free string. Nothing in this class limits it to F1 to F12 or keeps it unique per document
	 * type.
	 */
	@Column(name = "shortcut_key_name")
	private String shortcutKeyName;

	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(final DocumentType docType) {
		this.docType = docType;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(final String methodName) {
		this.methodName = methodName;
	}

	public String getMethodDescription() {
		return methodDescription;
	}

	public void setMethodDescription(final String methodDescription) {
		this.methodDescription = methodDescription;
	}

	public String getShortcutKeyName() {
		return shortcutKeyName;
	}

	public void setShortcutKeyName(final String shortcutKeyName) {
		this.shortcutKeyName = shortcutKeyName;
	}
}
