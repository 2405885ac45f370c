package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.dcma.shared.enums.OcrTextSource;

/**
 * Shows or hides the OCR text of the advanced KV page process image for the given text source.
 */
public class AdvKVPageProcessViewOcrEvent extends GenericEvent {

	private final boolean down;

	private final OcrTextSource ocrTextType;

	/**
	 * True shows the OCR text of the given source, false hides it; the source is stored without a
	 * null check.
	 */
	public AdvKVPageProcessViewOcrEvent(final boolean down, final OcrTextSource ocrTextType) {
		this.down = down;
		this.ocrTextType = ocrTextType;
	}

	public boolean isDown() {
		return down;
	}

	public OcrTextSource getOcrTextType() {
		return ocrTextType;
	}
}
