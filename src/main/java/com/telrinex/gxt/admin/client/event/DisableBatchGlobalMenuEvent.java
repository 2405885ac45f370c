package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DisableBatchGlobalMenuEvent will Disable the EditBatchGlobal Menu.
 * 
 */
public class DisableBatchGlobalMenuEvent extends GenericEvent {

	/**
	 * Boxed Boolean, so it may be null; unboxing isGlobal() into a boolean would then throw
	 * NullPointerException.
	 */
	private Boolean global;

	public DisableBatchGlobalMenuEvent(Boolean global) {
		this.global = global;
	}

	public Boolean isGlobal() {
		return global;
	}

}
