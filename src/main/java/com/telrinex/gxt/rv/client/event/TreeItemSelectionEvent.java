/*
 * Event that hands listeners the ThumbnailWidgetPanel bound to a selected tree item; the field is
 * final, so it keeps the panel given to the constructor.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.gxt.rv.client.widget.ThumbnailWidgetPanel;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class TreeItemSelectionEvent extends GenericEvent {

	private final ThumbnailWidgetPanel bindedThumbnailPanel;

	public TreeItemSelectionEvent(final ThumbnailWidgetPanel bindedThumbnailPanel) {
		this.bindedThumbnailPanel = bindedThumbnailPanel;
	}

	public ThumbnailWidgetPanel getBindedThumbnailPanel() {
		return bindedThumbnailPanel;
	}

}
