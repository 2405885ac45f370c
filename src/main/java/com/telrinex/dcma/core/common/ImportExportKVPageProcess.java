/*
 * Serializable value object holding a key pattern, a page-level field name, three boolean status
 * flags and an original document name. It differs from the key-value extraction holder by carrying
 * a page-level field name in place of an original field name, and callers work with it the same
 * way, through constructors and getter and setter pairs.
 */
package com.telrinex.dcma.core.common;

import java.io.Serializable;

public class ImportExportKVPageProcess implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyPattern;
	private String pageLevelFieldName;
	private boolean isAlreadyExist;
	private boolean isError;
	private boolean isSerError;
	private String originalDocName;

	/**
	 * Starts with empty key pattern and page-level field name and all flags false; isSerError
	 * keeps its default false and originalDocName stays null.
	 */
	public ImportExportKVPageProcess() {
		this.keyPattern = "";
		this.pageLevelFieldName = "";
		this.isAlreadyExist = false;
		this.isError = false;
	}

	/**
	 * Sets every field except originalDocName, which stays null until setOriginalDocName is
	 * called.
	 */
	public ImportExportKVPageProcess(final String keyPattern, final String pageLevelFieldName, final boolean isAlreadyExist,
			final boolean isError, final boolean isSerError) {
		this.keyPattern = keyPattern;
		this.pageLevelFieldName = pageLevelFieldName;
		this.isAlreadyExist = isAlreadyExist;
		this.isError = isError;
		this.isSerError = isSerError;
	}

	public String getKeyPattern() {
		return keyPattern;
	}

	public void setKeyPattern(String keyPattern) {
		this.keyPattern = keyPattern;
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

	public String getOriginalDocName() {
		return originalDocName;
	}

	public void setOriginalDocName(String originalDocName) {
		this.originalDocName = originalDocName;
	}

	/**
	 * Both constructors set this name, unlike originalDocName, so it is null only if null was
	 * passed in or set.
	 */
	public String getPageLevelFieldName() {
		return pageLevelFieldName;
	}

	public void setPageLevelFieldName(String pageLevelFieldName) {
		this.pageLevelFieldName = pageLevelFieldName;
	}

}
