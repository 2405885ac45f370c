package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPageProcessPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Key-value page process screen of the KV page process plugin configuration: the menu above and the grid of the page
 * processes as the list.
 */
public class KVPageProcessView extends BatchClassCompositeView<KVPageProcessPresenter> {

	private final KVPageProcessMenuView menuView;

	private final KVPageProcessGridView gridView;

	/**
	 * Both parts are created once here, so the getters and the panel getters always return the
	 * same instances for the life of the view.
	 */
	public KVPageProcessView() {
		menuView = new KVPageProcessMenuView();
		gridView = new KVPageProcessGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return menuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return gridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// This screen has no bottom panel; only the menu and the grid are shown.
		return null;
	}

	public KVPageProcessMenuView getMenuView() {
		return menuView;
	}

	public KVPageProcessGridView getGridView() {
		return gridView;
	}
}
