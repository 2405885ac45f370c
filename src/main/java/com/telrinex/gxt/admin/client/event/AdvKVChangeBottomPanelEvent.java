package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Changes the bottom panel of the advanced KV screens; a null flag leaves that part unchanged.
 */
public class AdvKVChangeBottomPanelEvent extends GenericEvent {

	private final Boolean expand;

	private final Boolean reloadGrid;

	private final Boolean changeToGrid;

	private final Boolean changeToImport;

	/**
	 * All four flags are boxed so each can be null, meaning leave that part as it is; arguments go
	 * in the order expand, reload, grid, import.
	 */
	public AdvKVChangeBottomPanelEvent(final Boolean expand, final Boolean reloadGrid, final Boolean changeToGrid, final Boolean changeToImport) {
		this.expand = expand;
		this.reloadGrid = reloadGrid;
		this.changeToGrid = changeToGrid;
		this.changeToImport = changeToImport;
	}

	public Boolean getExpand() {
		return expand;
	}

	public Boolean getReloadGrid() {
		return reloadGrid;
	}

	public Boolean getChangeToGrid() {
		return changeToGrid;
	}

	public Boolean getChangeToImport() {
		return changeToImport;
	}
}
