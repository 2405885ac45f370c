package com.telrinex.gxt.admin.client.view.document.testextraction.extractdlf;

import com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf.ExtractedDlfPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Result panel of the test extraction for the extracted values: the grid of the values.
 */
public class ExtractedDlfView extends BatchClassCompositeView<ExtractedDlfPresenter> {

	protected ExtractdDlfGridView extractdDlfGridView;

	public ExtractedDlfView() {
		// Built once; the list panel getter always returns this same instance.
		extractdDlfGridView = new ExtractdDlfGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		// This result panel has no options or bottom panel, so both getters return null.
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return extractdDlfGridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	public ExtractdDlfGridView getExtractdDlfGridView() {
		return extractdDlfGridView;
	}
}
