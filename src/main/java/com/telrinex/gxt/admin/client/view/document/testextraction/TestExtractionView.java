package com.telrinex.gxt.admin.client.view.document.testextraction;

import com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * The test extraction screen of a document type: its list panel uploads test images, extracts the fields of the
 * document type from them and lists the values found; the image panel on the right shows the page of the selected value
 * with its overlays.
 */
public class TestExtractionView extends BatchClassCompositeView<TestExtractionPresenter> {

	/**
	 * The list panel is the only panel of this screen; the image panel is not returned by any
	 * getter here.
	 */
	protected final TestExtractionListView listView = new TestExtractionListView();

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		// null here and in the bottom panel getter: this screen has neither panel.
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return listView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	public TestExtractionListView getListView() {
		return listView;
	}
}
