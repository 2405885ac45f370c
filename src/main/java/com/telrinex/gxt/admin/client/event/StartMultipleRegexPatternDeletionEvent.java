package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * StartMultipleRegexPatternDeletionEvent provides Binding between views regarding Starting of RegexPattern DeletionEvent.
 * 
 */
public class StartMultipleRegexPatternDeletionEvent extends GenericEvent {

	/**
	 * Constructor of StartMultipleRegexPatternDeletionEvent.
	 */
	public StartMultipleRegexPatternDeletionEvent() {
	}

}
