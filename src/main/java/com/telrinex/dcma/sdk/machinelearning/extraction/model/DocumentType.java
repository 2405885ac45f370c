package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Document type with its name and DLFs.
 */
public class DocumentType implements Serializable {

	/**
	 * serial UID.
	 */
	private static final long serialVersionUID = 2197819108589835079L;

	/**
	 * Name of the document type; this class applies no casing or format to it.
	 */
	protected String name;

	protected Dlfs dlfs;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the dlfs property.
	 * 
	 * @return possible object is {@link Dlfs }
	 * 
	 */
	public Dlfs getDlfs() {
		return dlfs;
	}

	/**
	 * Sets the value of the dlfs property.
	 * 
	 * @param value allowed object is {@link Dlfs }
	 * 
	 */
	public void setDlfs(Dlfs value) {
		this.dlfs = value;
	}

	/**
	 * Rturns the collecctive types to learn.
	 *
	 * @return all learn types of the DLFs, empty if there are none
	 */
	public Collection<String> getAllLearnTypes() {
		// Never returns null. The empty fallback is a list, while the delegated result is a set.
		Collection<String> allTypes = null;
		if (null != dlfs) {
			allTypes = dlfs.getAllLearnTypes();
		} else {
			allTypes = new ArrayList<String>();
		}
		return allTypes;
	}
}
