package com.telrinex.gxt.admin.client.view.document.testclassification;

import com.telrinex.gxt.admin.client.presenter.document.testclassification.TestClassificationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.document.TestImageUploadPanel;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteEvent;
import com.google.gwt.user.client.ui.FormPanel.SubmitCompleteHandler;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * List panel of the test classification screen: the tool bar that uploads test images and runs the classification, and
 * the grid of the results (one row per page). Selecting a row shows its page in the image panel.
 */
public class TestClassificationGridView extends BatchClassInlineView<TestClassificationPresenter> {

	/**
	 * "classification" picks the servlet's folder and "test-classification" prefixes the element
	 * IDs, keeping them apart from the extraction panel's.
	 */
	protected final TestImageUploadPanel uploadPanel = new TestImageUploadPanel("classification", "classify_test_images",
			"test-classification");

	protected BatchClassManagementGrid<TestClassificationDataCarrierDTO> resultGrid;

	public TestClassificationGridView() {
		resultGrid = new BatchClassManagementGrid<TestClassificationDataCarrierDTO>(PropertyAccessModel.TEST_CLASSIFICATION);
		resultGrid.addStyleName("gridView");
		// The height is read from the window once, here; resizing the window later does not change
		// it.
		resultGrid.setHeight(TestImageUploadPanel.getResultHeight() + "px");
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Width 1 fills the container; height -1 keeps each widget's own height, so the grid keeps
		// the height set above.
		container.add(uploadPanel, new VerticalLayoutData(1, -1));
		container.add(resultGrid, new VerticalLayoutData(1, -1));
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
				presenter.classify();
			}
		});
		uploadPanel.addClearHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				presenter.clearImages();
			}
		});
		resultGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<TestClassificationDataCarrierDTO>() {

			@Override
			public void onSelectionChanged(final SelectionChangedEvent<TestClassificationDataCarrierDTO> event) {
				final List<TestClassificationDataCarrierDTO> selection = event.getSelection();
				// The selection is empty when rows are deselected; then nothing is shown. With
				// several rows selected only the first one is shown.
				if (null != selection && !selection.isEmpty()) {
					presenter.onRowSelected(selection.get(0));
				}
			}
		});
	}

	/**
	 * Shows the results; null shows an empty grid.
	 * 
	 * @param results {@link List} of {@link TestClassificationDataCarrierDTO}
	 */
	public void setResults(final List<TestClassificationDataCarrierDTO> results) {
		// A null list is replaced by an empty one so the grid is cleared rather than handed null.
		resultGrid.setMemoryData(null == results ? new ArrayList<TestClassificationDataCarrierDTO>() : results);
		// Reloading comes after the data is set so that the grid shows the new rows.
		resultGrid.reLoad();
	}

	public TestImageUploadPanel getUploadPanel() {
		return uploadPanel;
	}
}
