package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FieldFuzzyPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Field fuzzy screen of a document type: the menu in the options panel and the grid of fuzzy fields in the list panel.
 */
public class FieldFuzzyView extends BatchClassCompositeView<FieldFuzzyPresenter> {

	private final FieldFuzzyMenuView fieldFuzzyMenuView;

	private final FieldFuzzyGridView fieldFuzzyGridView;

	public FieldFuzzyView() {
		// Both panels are created once with the view, and the getters always return these same
		// instances.
		fieldFuzzyMenuView = new FieldFuzzyMenuView();
		fieldFuzzyGridView = new FieldFuzzyGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return fieldFuzzyMenuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return fieldFuzzyGridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// This screen has no bottom panel, so null is returned.
		return null;
	}

	public FieldFuzzyMenuView getFieldFuzzyMenuView() {
		return fieldFuzzyMenuView;
	}

	public FieldFuzzyGridView getFieldFuzzyGridView() {
		return fieldFuzzyGridView;
	}
}
