/*
 * Builds the RSP file mapping screen from two inline views: the menu view fills the options panel
 * and the grid view fills the list panel, with no bottom panel. Both views are created once in the
 * constructor, and every getter returns those same instances.
 */
package com.telrinex.gxt.admin.client.view.rspFileMapping;

import com.telrinex.gxt.admin.client.presenter.rspFileMapping.RspFileMappingPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

public class RspFileMappingView extends BatchClassCompositeView<RspFileMappingPresenter> {

	private RspFileMappingMenuView rspFileMappingMenuView;

	private RspFileMappingGridView rspFileMappingGridView;

	public RspFileMappingView() {
		rspFileMappingGridView = new RspFileMappingGridView();
		rspFileMappingMenuView = new RspFileMappingMenuView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return rspFileMappingMenuView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return rspFileMappingGridView;
	}

	public RspFileMappingMenuView getRspFileMappingMenuView() {
		return rspFileMappingMenuView;
	}

	public RspFileMappingGridView getRspFileMappingGridView() {
		return rspFileMappingGridView;
	}

}
