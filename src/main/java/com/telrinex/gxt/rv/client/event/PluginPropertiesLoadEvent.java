package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event for updating screen data on click of preview button on plugin properties dialog box.
 * 
 */
public class PluginPropertiesLoadEvent extends GenericEvent {

	/**
	 * Batch Instance identifier.
	 */
	final String batchInstanceIdentfier;

	/**
	 * Batch Instance status.
	 */
	final BatchInstanceStatus batchInstanceStatus;

	/**
	 * Both fields are package-private and final. The identifier and status are fixed at
	 * construction and can be read directly within this package.
	 */
	public PluginPropertiesLoadEvent(final String batchInstanceIdentfier, final BatchInstanceStatus batchInstanceStatus) {
		this.batchInstanceIdentfier = batchInstanceIdentfier;
		this.batchInstanceStatus = batchInstanceStatus;
	}

	/**
	 * @return the batchInstanceIdentfier
	 */
	public String getBatchInstanceIdentfier() {
		return batchInstanceIdentfier;
	}

	/**
	 * @return the batchInstanceStatus
	 */
	public BatchInstanceStatus getBatchInstanceStatus() {
		return batchInstanceStatus;
	}

}
