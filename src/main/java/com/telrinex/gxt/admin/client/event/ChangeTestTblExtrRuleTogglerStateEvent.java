/*
 * Event with no fields; handlers react only to its type.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ChangeTestTblExtrRuleTogglerStateEvent extends GenericEvent {
	
	public ChangeTestTblExtrRuleTogglerStateEvent() {
		super();
	}
}
