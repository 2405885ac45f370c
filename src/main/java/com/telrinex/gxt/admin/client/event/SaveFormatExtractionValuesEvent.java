/*
 * Event carrying no data; its type alone tells handlers what happened.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class SaveFormatExtractionValuesEvent extends GenericEvent {

	public SaveFormatExtractionValuesEvent() {
	}
}
