package com.telrinex.gxt.core.client.ui.service.columnConfig.impl;

/**
 * Columns of the list of batch instances waiting for validation: the batch list columns and the user working on the batch.
 */
public class BatchListValidationColumnConfigService extends BatchListColumnConfigService {

	@Override
	protected void addOtherColumns() {
		addColumn(PROPERTIES.currentUser(), "current_user", 110, false);
	}
}
