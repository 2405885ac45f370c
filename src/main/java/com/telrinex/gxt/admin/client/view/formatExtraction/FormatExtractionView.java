package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Format extraction screen of a field: the menu in the options panel and the formatting options with the test value in the list panel.
 */
public class FormatExtractionView extends BatchClassCompositeView<FormatExtractionPresenter> {

	private final FormatExtractionMenuView menuView;

	private final FormatExtractionParentPanelView parentPanelView;

	public FormatExtractionView() {
		// Both panels are built once with the view, and the getters always return these same
		// instances.
		menuView = new FormatExtractionMenuView();
		parentPanelView = new FormatExtractionParentPanelView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return menuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return parentPanelView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// This screen has no bottom panel, so null is returned.
		return null;
	}

	public FormatExtractionMenuView getMenuView() {
		return menuView;
	}

	public FormatExtractionParentPanelView getParentPanelView() {
		return parentPanelView;
	}
}
