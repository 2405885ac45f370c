package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPPageRulesPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Page rules screen of a KV page process classification: the menu in the options panel and the grid of rules in the list panel.
 */
public class KVPPPageRulesView extends BatchClassCompositeView<KVPPPageRulesPresenter> {

	/**
	 * Both child views are created once in the constructor. The getters and panel methods always
	 * return these same instances.
	 */
	private final KVPPPageRulesMenuView kvppPageRulesMenuView;

	private final KVPPPageRulesGridView kvppPageRulesGridView;

	public KVPPPageRulesView() {
		kvppPageRulesMenuView = new KVPPPageRulesMenuView();
		kvppPageRulesGridView = new KVPPPageRulesGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return kvppPageRulesMenuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return kvppPageRulesGridView;
	}

	/**
	 * This screen has no bottom panel, so callers must accept null here.
	 */
	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	public KVPPPageRulesMenuView getKvppPageRulesMenuView() {
		return kvppPageRulesMenuView;
	}

	public KVPPPageRulesGridView getKvppPageRulesGridView() {
		return kvppPageRulesGridView;
	}
}
