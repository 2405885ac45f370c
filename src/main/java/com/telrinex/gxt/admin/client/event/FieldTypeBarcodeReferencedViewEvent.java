package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Tells the field barcode views whether they are shown as a referenced view.
 */
public class FieldTypeBarcodeReferencedViewEvent extends GenericEvent {

	private final boolean referencedView;

	/**
	 * True when the barcode views are shown as a referenced view, false otherwise.
	 */
	public FieldTypeBarcodeReferencedViewEvent(final boolean referencedView) {
		this.referencedView = referencedView;
	}

	public boolean isReferencedView() {
		return referencedView;
	}
}
