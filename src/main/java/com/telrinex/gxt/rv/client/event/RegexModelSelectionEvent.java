/*
 * Event pairing a selected object with the ValueProvider in use when it was chosen; both are
 * untyped, so one event class can serve any model.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.sencha.gxt.core.client.ValueProvider;

public class RegexModelSelectionEvent extends GenericEvent {

	private Object selectedObject;

	/**
	 * The wildcard model type means listeners must cast before reading or writing through this
	 * provider.
	 */
	private ValueProvider<?, Object> currentValueProvider;

	public RegexModelSelectionEvent(final Object selectedObject, ValueProvider<?, Object> currentValueProvider) {
		this.selectedObject = selectedObject;
		this.currentValueProvider = currentValueProvider;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	public ValueProvider<?, Object> getCurrentValueProvider() {
		return currentValueProvider;
	}

}
