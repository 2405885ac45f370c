/*
 * Event with no data; handlers are matched by its class alone.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ResetRegexBuilderFormEvent extends GenericEvent {

	public ResetRegexBuilderFormEvent() {
	}
}
