package com.telrinex.dcma.machinelearning.extraction.model;

import java.io.Serializable;

public class DocumentType implements Serializable {

	/** serialVersionUID of type long */
	private static final long serialVersionUID = 2197819108589835079L;

	/** name of type String */
	protected String name;

	/** dlfs of type Dlfs */
	protected Dlfs dlfs;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the dlfs
	 */
	public Dlfs getDlfs() {
		return dlfs;
	}

	/**
	 * @param dlfs the dlfs to set
	 */
	public void setDlfs(Dlfs dlfs) {
		this.dlfs = dlfs;
	}
}
