package com.telrinex.dcma.core.common;

import java.io.Serializable;

/**
 * Outcome of importing an index field: whether it was new, replaced or failed.
 */
public class ImportExportIndexField implements Serializable {

	/**
	 * The id stays fixed so serialized outcomes still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Name of the index field imported.
	 */
	private String fieldName;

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
	 * The field name starts empty rather than null, and all three flags start false.
	 */
	public ImportExportIndexField() {
		this.fieldName = "";
	}

	/**
	 * The flags are set as given, and no combination of them is rejected.
	 */
	public ImportExportIndexField(final String fieldName, final boolean isAlreadyExist, final boolean isError, final boolean isSerError) {
		this.fieldName = fieldName;
		this.isAlreadyExist = isAlreadyExist;
		this.isError = isError;
		this.isSerError = isSerError;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(final String fieldName) {
		this.fieldName = fieldName;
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
