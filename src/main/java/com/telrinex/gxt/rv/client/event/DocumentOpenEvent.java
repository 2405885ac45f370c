package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.rv.client.widget.ThumbnailWidgetPanel;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class represents an event where a document is opened.
 * 
 */
@SuppressWarnings("serial")
public class DocumentOpenEvent extends GenericEvent {

	/**
	 * Final, so an event always refers to the one thumbnail it was built with.
	 */
	private final ThumbnailWidgetPanel documentThumbnail;
	/**
	 * This flag identifies whether the default focus should be overridden or not.
	 */
	private boolean overrideDefaultFocus;

	/**
	 * overrideDefaultFocus has no setter here, so it is fixed at construction.
	 */
	public DocumentOpenEvent(final ThumbnailWidgetPanel documentThumbnail, final boolean overrideDefaultFocus) {
		this.documentThumbnail = documentThumbnail;
		this.overrideDefaultFocus = overrideDefaultFocus;
	}

	public ThumbnailWidgetPanel getDocumentThumbnail() {
		return documentThumbnail;
	}

	public boolean isOverrideDefaultFocus() {
		return overrideDefaultFocus;
	}
}
