package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

/**
 * Columns of the list of batch instances assigned to the user: the batch list columns and the assignee.
 */
public class BatchListAssignedColumnConfigService extends BatchListColumnConfigService {

	/**
	 * Runs from the BatchListColumnConfigService constructor, so the assignee column comes last.
	 */
	@Override
	protected void addOtherColumns() {
		addColumn(PROPERTIES.assignedTo(), "assigned_to", 110, false);
	}
}
