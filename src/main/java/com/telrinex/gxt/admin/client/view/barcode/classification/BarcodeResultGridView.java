package com.telrinex.gxt.admin.client.view.barcode.classification;

import com.telrinex.gxt.admin.client.presenter.barcode.classification.BarcodeClassificationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of the advanced barcode plugin screen: the grid of the barcodes the test found on the uploaded image.
 */
public class BarcodeResultGridView extends BatchClassInlineView<BarcodeClassificationPresenter> {

	interface Binder extends UiBinder<Widget, BarcodeResultGridView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField(provided = true)
	protected BatchClassManagementGrid<BarcodeResultDTO> resultGrid;

	public BarcodeResultGridView() {
		// The binder needs resultGrid to exist already, and the two fields can only be styled
		// after createAndBindUi has set them.
		initWidget(BINDER.createAndBindUi(this));
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		resultGrid.addStyleName("gridView");
	}

	@Override
	public void initialize() {
		// the grid is a provided field, so it is created before the binder runs.
		resultGrid = new BatchClassManagementGrid<BarcodeResultDTO>(PropertyAccessModel.BARCODE_RESULT);
	}

	/**
	 * Shows the given results; null shows an empty grid.
	 * 
	 * @param barcodeResults {@link List} of {@link BarcodeResultDTO}
	 */
	public void setResults(final List<BarcodeResultDTO> barcodeResults) {
		// A null list is swapped for an empty one, so the grid never gets null and the last
		// results are cleared.
		resultGrid.setMemoryData(null == barcodeResults ? new ArrayList<BarcodeResultDTO>() : barcodeResults);
		// setMemoryData only changes the data; reLoad is what makes the grid show the new list.
		resultGrid.reLoad();
	}
}
