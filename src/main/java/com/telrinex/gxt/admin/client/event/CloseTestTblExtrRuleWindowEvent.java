package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CloseTestTableExtractionRule Window will close the Test Table Extraction Rule window view.
 * 
 */
public class CloseTestTblExtrRuleWindowEvent extends GenericEvent {
	/**
	 * Carries no data, so the event class itself is the whole message.
	 */
	public CloseTestTblExtrRuleWindowEvent() {
	}
}
