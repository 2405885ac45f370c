/*
 * Carries one AutoDataTableGrid in a GenericEvent. The constructor sets the final field once, and
 * getSelectedDataTableGrid returns that same reference.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.rv.client.widget.AutoDataTableGrid;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class AutoDataTableValidator extends GenericEvent {

	private final AutoDataTableGrid selectedGrid;

	public AutoDataTableValidator(final AutoDataTableGrid selectedGrid) {
		this.selectedGrid = selectedGrid;
	}

	public AutoDataTableGrid getSelectedDataTableGrid() {
		return this.selectedGrid;
	}
}
