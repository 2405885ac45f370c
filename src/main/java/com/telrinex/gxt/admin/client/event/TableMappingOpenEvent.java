package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Table Mapping Open event.
 */
public class TableMappingOpenEvent extends GenericEvent {

	/**
	 * showTableView.
	 */
	private boolean showTableView;

	/**
	 * Constructor.
	 * 
	 * @param showTableView boolean check show table view.
	 */
	public TableMappingOpenEvent(boolean showTableView) {
		this.showTableView = showTableView;
	}

	/**
	 * to display table view or dictionary view.
	 * 
	 * @return showTableView boolean.
	 */
	public boolean isShowTableView() {
		// True selects the table view; false, as the getter's own comment says, selects the
		// dictionary view.
		return showTableView;
	}

}
