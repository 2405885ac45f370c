package com.telrinex.dcma.core.common;

import java.io.Serializable;

/**
 * Outcome of importing a classification rule of the key value page process: the rule and whether it was new, replaced or failed.
 */
public class ImportExportClassificationRule implements Serializable {

	/**
	 * The id stays fixed so outcomes serialized earlier still read back after compatible changes
	 * to the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Name of the document type the rule classifies to.
	 */
	private String documentTypeName;

	/**
	 * True when an item of the same identity exists already.
	 */
	private boolean isAlreadyExist;

	/**
	 * True when the item could not be imported.
	 */
	private boolean isError;

	/**
	 * True when the serialized file of the item could not be read.
	 */
	private boolean isSerError;

	/**
	 * The name starts empty rather than null, and all three flags start false.
	 */
	public ImportExportClassificationRule() {
		this.documentTypeName = "";
	}

	/**
	 * The flags are independent: nothing here stops isError and isAlreadyExist from both being
	 * true.
	 */
	public ImportExportClassificationRule(final String documentTypeName, final boolean isAlreadyExist, final boolean isError, final boolean isSerError) {
		this.documentTypeName = documentTypeName;
		this.isAlreadyExist = isAlreadyExist;
		this.isError = isError;
		this.isSerError = isSerError;
	}

	public String getDocumentTypeName() {
		return documentTypeName;
	}

	public void setDocumentTypeName(final String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}

	public boolean isAlreadyExist() {
		return isAlreadyExist;
	}

	public void setAlreadyExist(final boolean isAlreadyExist) {
		this.isAlreadyExist = isAlreadyExist;
	}

	public boolean isError() {
		return isError;
	}

	public void setError(final boolean isError) {
		this.isError = isError;
	}

	public boolean isSerError() {
		return isSerError;
	}

	public void setSerError(final boolean isSerError) {
		this.isSerError = isSerError;
	}
}
