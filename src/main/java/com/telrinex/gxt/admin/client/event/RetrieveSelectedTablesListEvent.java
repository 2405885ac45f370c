package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * retrieve selected tables list event.
 * 
 */
public class RetrieveSelectedTablesListEvent extends GenericEvent {

	/**
	 * boolean flag to view TestTable.
	 */
	private boolean isViewTestTable = false;

	/**
	 * isViewTestTableValue.
	 */
	private boolean isViewTestTableValue = false;

	/**
	 * isExport.
	 */
	private boolean isExport = false;

	/**
	 * @return boolean
	 */
	public boolean isViewTestTable() {
		// All three flags default to false, so an event built without calling a setter asks for no
		// test-table view and no export.
		return isViewTestTable;
	}

	/**
	 * @param isViewTestTable
	 */
	public void setViewTestTable(final boolean isViewTestTable) {
		this.isViewTestTable = isViewTestTable;
	}

	/**
	 * @return boolean
	 */
	public boolean isViewTestTableValue() {
		return isViewTestTableValue;
	}

	/**
	 * @param isViewTestTableValue
	 */
	public void setViewTestTableValue(final boolean isViewTestTableValue) {
		this.isViewTestTableValue = isViewTestTableValue;
	}

	/**
	 * @return isExport
	 */
	public boolean isExport() {
		return isExport;
	}

	/**
	 * @param isExport
	 */
	public void setExport(final boolean isExport) {
		// Setters never clear the other flags, so export and test-table flags may both be true.
		this.isExport = isExport;
	}
}
