package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.DocField;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Shortcut key event to perform fuzzy lookup.
 * 
 */
public class FuzzyLookUpShortCutEvent extends GenericEvent {

	private final DocField bindedDocField;

	/**
	 * The DocField the shortcut applies to. It is held by reference and fixed at construction.
	 */
	public FuzzyLookUpShortCutEvent(final DocField bindedDocField) {
		this.bindedDocField = bindedDocField;
	}

	/**
	 * @return the bindedDocField
	 */
	public DocField getBindedDocField() {
		return this.bindedDocField;
	}

}
