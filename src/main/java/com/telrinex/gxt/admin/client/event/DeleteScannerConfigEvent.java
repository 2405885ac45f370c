package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteScannerConfigEvent will return the selected item in the scanner configuration list.
 * 
 */
public class DeleteScannerConfigEvent extends GenericEvent {

	/**
	 * Carries no data, so the event class is the only signal.
	 */
	public DeleteScannerConfigEvent() {
	}
}
