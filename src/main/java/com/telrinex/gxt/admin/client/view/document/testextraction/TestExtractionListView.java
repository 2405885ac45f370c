package com.telrinex.gxt.admin.client.view.document.testextraction;

import com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.document.TestImageUploadPanel;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteEvent;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

/**
 * List panel of the test extraction screen: the tool bar that uploads test images and runs the extraction of the
 * document type, above the grid of the values found.
 */
public class TestExtractionListView extends BatchClassInlineView<TestExtractionPresenter> {

	/**
	 * "extraction" picks the servlet's folder; the "test-extraction" prefix keeps the element IDs
	 * apart from the classification panel's.
	 */
	protected final TestImageUploadPanel uploadPanel = new TestImageUploadPanel("extraction", "extract_test_images", "test-extraction");

	private final VerticalLayoutContainer container = new VerticalLayoutContainer();

	public TestExtractionListView() {
		// Only the tool bar at first; setResultView adds the grid of values below it.
		container.add(uploadPanel, new VerticalLayoutData(1, -1));
		initWidget(container);
		uploadPanel.addUploadHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.uploadImage();
			}
		});
		uploadPanel.getUploadForm().addSubmitCompleteHandler(new SubmitCompleteHandler() {

			@Override
			public void onSubmitComplete(final SubmitCompleteEvent event) {
				// The servlet's answer is passed on as text; reading it is left to the presenter.
				presenter.onImageUploaded(event.getResults());
			}
		});
		uploadPanel.addTestHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.extract();
			}
		});
		uploadPanel.addClearHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.clearImages();
			}
		});
	}

	/**
	 * Places the grid of the values found below the tool bar (once).
	 * 
	 * @param gridView the grid view of the extracted values
	 */
	public void setResultView(final Widget gridView) {
		// A negative index means the grid is not yet in the container, so repeated calls add it
		// only once.
		if (container.getWidgetIndex(gridView) < 0) {
			// Width 1 fills the container; height -1 keeps the grid's own height.
			container.add(gridView, new VerticalLayoutData(1, -1));
		}
	}

	public TestImageUploadPanel getUploadPanel() {
		return uploadPanel;
	}
}
