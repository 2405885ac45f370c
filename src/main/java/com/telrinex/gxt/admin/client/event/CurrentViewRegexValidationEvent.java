/*
 * Stateless event whose type alone triggers the handlers bound to it.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Current View Regex Validation Event.
 * 
 */
public class CurrentViewRegexValidationEvent extends GenericEvent {
	public CurrentViewRegexValidationEvent() {
	}
}
