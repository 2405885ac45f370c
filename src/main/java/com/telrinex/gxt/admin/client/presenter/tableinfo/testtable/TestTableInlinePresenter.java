package com.telrinex.gxt.admin.client.presenter.tableinfo.testtable;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Base presenter of the test table screens opened from the table info and table extraction rule grids.
 * 
 * @param <V> the view of the test table screen
 */
@SuppressWarnings("rawtypes")
public abstract class TestTableInlinePresenter<V extends BatchClassInlineView> extends BatchClassInlinePresenter<V> {

	/**
	 * Adds nothing to the inline presenter; the test table screens share it as a common base type.
	 */
	public TestTableInlinePresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}
}
