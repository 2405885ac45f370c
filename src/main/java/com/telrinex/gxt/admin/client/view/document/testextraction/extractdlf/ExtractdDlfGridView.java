package com.telrinex.gxt.admin.client.view.document.testextraction.extractdlf;

import com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf.ExtractedDlfGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the values the test extraction found (one row per extracted value with its extraction type, confidence and
 * page). Selecting a row shows its page with the overlays of the value.
 */
public class ExtractdDlfGridView extends BatchClassInlineView<ExtractedDlfGridPresenter> {

	interface Binder extends UiBinder<Widget, ExtractdDlfGridView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField(provided = true)
	protected BatchClassManagementGrid<ExtractedDlfDTO> extractedDlfGrid;

	public ExtractdDlfGridView() {
		// The grid field is provided, so it must already exist when the binder runs.
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		extractedDlfGrid.addStyleName("gridView");
		extractedDlfGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<ExtractedDlfDTO>() {

			@Override
			public void onSelectionChanged(final SelectionChangedEvent<ExtractedDlfDTO> event) {
				// Only the first selected row is shown. A selection that is empty or null, as
				// after a reload, leaves the shown page as it is.
				final List<ExtractedDlfDTO> selection = event.getSelection();
				if (null != selection && !selection.isEmpty()) {
					presenter.onRowSelected(selection.get(0));
				}
			}
		});
	}

	@Override
	public void initialize() {
		// the grid is a provided field, so it is created before the binder runs.
		extractedDlfGrid = new BatchClassManagementGrid<ExtractedDlfDTO>(PropertyAccessModel.EXTRACTED_DLF);
	}

	/**
	 * Shows the given extracted values; null shows an empty grid.
	 * 
	 * @param extractedDlfDTOs {@link List} of {@link ExtractedDlfDTO}
	 */
	public void setData(final List<ExtractedDlfDTO> extractedDlfDTOs) {
		// Null becomes an empty list so the grid never holds null data and shows no rows.
		extractedDlfGrid.setMemoryData(null == extractedDlfDTOs ? new ArrayList<ExtractedDlfDTO>() : extractedDlfDTOs);
		extractedDlfGrid.reLoad();
	}

	/**
	 * @return the grid of the extracted values
	 */
	public BatchClassManagementGrid<ExtractedDlfDTO> getGrid() {
		return extractedDlfGrid;
	}
}
