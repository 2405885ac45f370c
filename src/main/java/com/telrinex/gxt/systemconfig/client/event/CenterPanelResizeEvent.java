/*
 * Hands a GXT ContentPanel reference to the handlers of this event class; the panel is kept
 * exactly as given, with no copy or null check.
 */
package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.sencha.gxt.widget.core.client.ContentPanel;

public class CenterPanelResizeEvent extends GenericEvent {

	private ContentPanel resizePanel;

	public CenterPanelResizeEvent(final ContentPanel resizePanel) {
		this.resizePanel = resizePanel;
	}

	public ContentPanel getResizePanel() {
		return resizePanel;
	}

}
