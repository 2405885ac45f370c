package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * retrieve selected document list event.
 * 
 */
public class RetrieveSelectedDocumentsListEvent extends GenericEvent {

	/**
	 * isExport.
	 */
	boolean isExport = false;
	/**
	 * isViewLearnFiles.
	 */
	boolean isViewLearnFiles = false;

	/**
	 * isViewLearnFileValue.
	 */
	boolean isViewLearnFileValue = false;

	/**
	 * @return isExport boolean
	 */
	public boolean isExport() {
		// All three flags start false, and only the setters change them, so a new event requests
		// none of these actions.
		return isExport;
	}

	/**
	 * @param isExport
	 *            as boolean
	 */
	public void setExport(final boolean isExport) {
		// The flags are independent; nothing stops several of them being true at once.
		this.isExport = isExport;
	}

	/**
	 * @return boolean
	 */
	public boolean isViewLearnFiles() {
		return isViewLearnFiles;
	}

	/**
	 * @param isViewLearnFiles
	 */
	public void setViewLearnFiles(final boolean isViewLearnFiles) {
		this.isViewLearnFiles = isViewLearnFiles;
	}

	/**
	 * @return boolean
	 */
	public boolean isViewLearnFileValue() {
		return isViewLearnFileValue;
	}

	/**
	 * @param isViewLearnFileValue
	 */
	public void setViewLearnFileValue(final boolean isViewLearnFileValue) {
		this.isViewLearnFileValue = isViewLearnFileValue;
	}

}
