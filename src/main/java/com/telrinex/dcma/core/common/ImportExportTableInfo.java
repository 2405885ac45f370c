/*
 * Serializable value object pairing one table info name with three boolean status flags, read and
 * changed through getter and setter pairs.
 */
package com.telrinex.dcma.core.common;

import java.io.Serializable;

public class ImportExportTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tableInfoName;
	private boolean isAlreadyExist;
	private boolean isError;
	private boolean isSerError;

	/**
	 * Starts with an empty name and all flags false; isSerError keeps its default false.
	 */
	public ImportExportTableInfo() {
		this.tableInfoName = "";
		this.isAlreadyExist = false;
		this.isError = false;
	}

	public ImportExportTableInfo(final String tableInfoName, final boolean isAlreadyExist, final boolean isError, final boolean isSerError) {
		this.tableInfoName = tableInfoName;
		this.isAlreadyExist = isAlreadyExist;
		this.isError = isError;
		this.isSerError = isSerError;
	}

	/**
	 * This getter and setter pair reads and writes tableInfoName, the only string field, so a
	 * value passed to the second constructor is what getIndexFieldName returns.
	 */
	public String getIndexFieldName() {
		return tableInfoName;
	}

	public void setIndexFieldName(String tableInfoName) {
		this.tableInfoName = tableInfoName;
	}

	public boolean isAlreadyExist() {
		return isAlreadyExist;
	}

	public void setAlreadyExist(boolean isAlreadyExist) {
		this.isAlreadyExist = isAlreadyExist;
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	public boolean isSerError() {
		return isSerError;
	}

	public void setSerError(boolean isSerError) {
		this.isSerError = isSerError;
	}
}
