package com.telrinex.gxt.rv.client.event.shortcut.initializer;

import com.telrinex.gxt.core.client.constant.FunctionKey;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to trigger based on function key press.
 * 
 */
public class FunctionKeyPressEvent extends GenericEvent {

	/** The function key. */
	final FunctionKey functionKey;

	/**
	 * Instantiates a new function key press event.
	 * 
	 * @param functionKey the function key
	 */
	public FunctionKeyPressEvent(final FunctionKey functionKey) {
		// No null check is made; handlers receive whatever key was passed, and it cannot change
		// afterwards.
		this.functionKey = functionKey;
	}

	/**
	 * Gets the function key.
	 * 
	 * @return the function key
	 */
	public FunctionKey getFunctionKey() {
		return functionKey;
	}

}
