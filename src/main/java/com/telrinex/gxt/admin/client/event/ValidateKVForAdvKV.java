package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.core.common.ExtractionType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to validate the key value for advanced key value extraction.
 * 
 */
public class ValidateKVForAdvKV extends GenericEvent {

	/**
	 * Field if validate for edit or add.
	 */
	private boolean isEdit = false;

	/**
	 * Extraction Type.
	 */
	private ExtractionType extractionType;

	/**
	 * Whether the control key is pressed.
	 */
	private boolean isCtrlKey = false;

	/**
	 * Constructor.
	 * 
	 * @param isEdit boolean
	 * @param extractionType ExtractionType
	 */
	public ValidateKVForAdvKV(boolean isEdit, ExtractionType extractionType) {
		// Delegates with the control key taken as not pressed.
		this(isEdit, false, extractionType);
	}

	/**
	 * Constructor.
	 * 
	 * @param isEdit boolean
	 * @param isCtrlKey boolean
	 * @param extractionType ExtractionType
	 */
	public ValidateKVForAdvKV(boolean isEdit, boolean isCtrlKey, ExtractionType extractionType) {
		// All three fields are set here, so the field initialisers of false are always
		// overwritten.
		this.isEdit = isEdit;
		this.isCtrlKey = isCtrlKey;
		// A null extraction type is kept as given.
		this.extractionType = extractionType;
	}

	/**
	 * @return isEdit
	 */
	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Getter for isCtrlKey
	 * 
	 * @return isCtrlKey
	 */
	public boolean isCtrlKey() {
		return isCtrlKey;
	}

	/**
	 * Getter for extraction type
	 * 
	 * @return extractionType ExtractionType
	 */
	public ExtractionType getExtractionType() {
		// Can change after firing through the setter, so read it when handling rather than caching
		// it early.
		return this.extractionType;
	}

	/**
	 * Setter for extraction type
	 * 
	 * @param extractionType ExtractionType
	 */
	public void setExtractionType(ExtractionType extractionType) {
		// Lets a handler change the type seen by handlers called after it.
		this.extractionType = extractionType;
	}

}
