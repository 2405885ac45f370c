package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.shared.enums.OcrTextSource;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to fire event when advanced PP test window is instantiated.
 * 
 */
public class TestAdvancedPPEvent extends GenericEvent {
	
	/**
	 * Source for OCR text.
	 */
	private OcrTextSource ocrTextSource;
	
	/**
	 * Instantiates a new test advanced PP event.
	 *
	 * @param ocrSource the OCR source
	 */
	public TestAdvancedPPEvent(OcrTextSource ocrSource) {
		// A null source is kept as given; nothing here substitutes a default.
		this.ocrTextSource = ocrSource;
	}

	/**
	 * Gets the ocr text source.
	 *
	 * @return the ocr text source
	 */
	public OcrTextSource getOcrTextSource() {
		// May be null when the sender passed null.
		return ocrTextSource;
	}
	

}
