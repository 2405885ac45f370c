package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyTableExtractionRuleEvent will copy the current table extraction rule.
 * 
 */
public class CopyTableExtractionRuleEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopyTableExtractionRuleEvent() {
	}
}
