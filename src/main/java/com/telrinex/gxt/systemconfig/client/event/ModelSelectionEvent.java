/*
 * Carries an untyped selected object that is stored as passed, so handlers must check its type and
 * cast it before use.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ModelSelectionEvent extends GenericEvent {

	private Object selectedObject;

	public ModelSelectionEvent(final Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}
}
