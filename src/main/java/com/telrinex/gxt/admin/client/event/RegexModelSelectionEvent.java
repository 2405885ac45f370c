package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.sencha.gxt.core.client.ValueProvider;

/**
 * RegexModelSelectionEvent class is responsible for setting the Selected Object and CurrentValueProvider during RegexPattern Selection.
 *
 */
public class RegexModelSelectionEvent extends GenericEvent {

	/**
	 * selectedObject describes an Object.
	 */
	private Object selectedObject;

	/**
	 * currentValueProvider describes a ValueProvider<?, Object>.
	 */
	private ValueProvider<?, Object> currentValueProvider;

	/**
	 * Parameterized Constructor for the class.
	 * 
	 * @param selectedObject {@link Object}
	 * @param currentValueProvider {@link ValueProvider<?, Object>}
	 */
	public RegexModelSelectionEvent(final Object selectedObject, final ValueProvider<?, Object> currentValueProvider) {
		// Both values are stored as passed, with no null check or copy, so handlers see the same
		// objects the sender held.
		this.selectedObject = selectedObject;
		this.currentValueProvider = currentValueProvider;
	}

	/**
	 * @return {@link Object} selectedObject
	 */
	public Object getSelectedObject() {
		return selectedObject;
	}

	/**
	 * @return {@link ValueProvider<?, Object>} currentValueProvider.
	 */
	public ValueProvider<?, Object> getCurrentValueProvider() {
		// The wildcard model type means callers cannot pass a typed model to this provider without
		// a cast.
		return currentValueProvider;
	}
}
