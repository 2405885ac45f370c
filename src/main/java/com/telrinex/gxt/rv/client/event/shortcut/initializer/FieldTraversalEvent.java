package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to traverse through fields.
 * <ul>
 * <li>Can traverse only error fields based on boolean</li>
 * <li>Can traverse to previous field based on boolean</li>
 * </ul>
 * 
 */
public class FieldTraversalEvent extends GenericEvent {

	/** The is error field. */
	private final boolean isErrorField;

	/** The is previous. */
	private final boolean isPrevious;

	/**
	 * Instantiates a new field traversal event.
	 * 
	 * @param isErrorField the is error field
	 * @param isPrevious the is previous
	 */
	public FieldTraversalEvent(boolean isErrorField, boolean isPrevious) {
		// The two flags are independent. Both true means go back to the previous error field. Both
		// false means go on to the next field of any kind.
		this.isErrorField = isErrorField;
		this.isPrevious = isPrevious;
	}

	/**
	 * Gets the checks if is error field.
	 * 
	 * @return the checks if is error field
	 */
	public boolean isErrorField() {
		return isErrorField;
	}

	/**
	 * Checks if is previous.
	 * 
	 * @return true, if is previous
	 */
	public boolean isPrevious() {
		return isPrevious;
	}

}
