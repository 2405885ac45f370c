package com.telrinex.gxt.admin.client.view.document.testclassification;

import com.telrinex.gxt.admin.client.presenter.document.testclassification.TestClassificationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * The test classification screen of a batch class: its list panel uploads test images, classifies them and lists the
 * results; the image panel on the right shows the page of the selected result.
 */
public class TestClassificationView extends BatchClassCompositeView<TestClassificationPresenter> {

	protected final TestClassificationGridView gridView = new TestClassificationGridView();

	/**
	 * The image panel is not among the panels returned below; it is reached only through
	 * getImageView.
	 */
	protected final ImageView imageView = new ImageView();

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		// null here and in the bottom panel getter: this screen has neither panel, only the list
		// panel.
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return gridView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return null;
	}

	public TestClassificationGridView getGridView() {
		return gridView;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
