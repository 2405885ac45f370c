package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to validate the input fields in Advanced PP test dialog.
 * 
 */
public class ValidateAdvInputFieldsEvent extends GenericEvent {

	/**
	 * Whether the validation is for a test.
	 */
	private boolean isTest;

	/**
	 * Source for OCR text.
	 */
	private OcrTextSource ocrTextSource;

	/**
	 * Constructor
	 * 
	 * @param isTest boolean
	 */
	public ValidateAdvInputFieldsEvent(boolean isTest) {
		// The OCR source stays null with this constructor, so handlers must not assume a source is
		// present.
		this.isTest = isTest;
	}

	/**
	 * Constructor
	 * 
	 * @param isTest boolean
	 * @param ocrTextSource OcrTextSource
	 */
	public ValidateAdvInputFieldsEvent(boolean isTest, OcrTextSource ocrTextSource) {
		// Used when the caller knows where OCR text comes from; null is still accepted.
		this.isTest = isTest;
		this.ocrTextSource = ocrTextSource;
	}

	/**
	 * @return isTest
	 */
	public boolean isTest() {
		return isTest;
	}

	/**
	 * Getter of OCR Text Source
	 * 
	 * @return the ocr text source
	 */
	public OcrTextSource getOcrTextSource() {
		// Null when built with the single-argument constructor.
		return ocrTextSource;
	}

}
