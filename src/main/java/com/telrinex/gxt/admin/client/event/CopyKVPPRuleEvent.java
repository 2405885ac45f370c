package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyKVPPRuleEvent will copy the single Key Value page rule of a page process within a document type.
 * 
 */
public class CopyKVPPRuleEvent extends GenericEvent {

	/**
	 * Carries nothing, so handlers act on the event class alone.
	 */
	public CopyKVPPRuleEvent() {
	}

}
