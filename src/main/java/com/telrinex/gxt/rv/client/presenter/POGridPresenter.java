package com.telrinex.gxt.rv.client.presenter;

import com.telrinex.gxt.rv.client.LineItemMatchingController;
import com.telrinex.gxt.rv.client.view.POGridView;
import com.telrinex.gxt.rv.client.widget.pogrid.PODetailsGrid;
import com.telrinex.lineitem.dto.POMetadataDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.List;

/**
 * This class acts as a presenter for Grid for Purchase order(PO) Data Table.
 * 
 * 
 */
public class POGridPresenter extends LineItemMatchingInlinePresenter<POGridView> {

	/**
	 * 
	 * Custom Event Binder interface for passing and receiving custom messages.
	 * 
	 * 
	 */
	interface CustomEventBinder extends EventBinder<POGridPresenter> {
	}

	/**
	 * 
	 * @param controller {@link com.telrinex.gxt.rv.client.LineItemMatchingController}
	 * @param view {@link com.telrinex.gxt.rv.client.view.POGridView}
	 */
	public POGridPresenter(final LineItemMatchingController controller, final POGridView view) {
		super(controller, view);
	}

	public static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	/**
	 * This method bind the data of {@link POGridPresenter}
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#bind()
	 */
	@Override
	public void bind() {
		// Without PO metadata, every column list and field name reaches the view as null.
		POMetadataDTO poMetadata = controller.getPoMetadata();
		List<String> columnsToDisp = null;

		String priceField = null;
		String quanField = null;
		String poLineField = null;

		List<String> allColumns = null;

		if (null != poMetadata) {
			columnsToDisp = poMetadata.getPoColumnsToDisp();
			priceField = poMetadata.getPoPriceField();
			quanField = poMetadata.getPoQuanField();
			allColumns = poMetadata.getPoAllColumns();
			poLineField = poMetadata.getPoPolineField();
		}
		// Filterable columns are likewise null when there is no metadata.
		view.initializeGridView(columnsToDisp, quanField, priceField, allColumns, poLineField,
				null == poMetadata ? null : poMetadata.getFilterableColumns());
	}

	/**
	 * This method inject the events
	 * 
	 * @see com.telrinex.gxt.core.client.BasePresenter#injectEvents(com.google.gwt.event.shared.EventBus)
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	/**
	 * This sets the PO grid in Presenter
	 * 
	 * @param grid
	 */
	public void setPOGrid(final PODetailsGrid grid) {
		// The grid is stored on the controller; InvoiceGridPresenter.bind reads it back through
		// getPoDetailsGrid for its view.
		controller.setPoDetailsGrid(grid);
	}
}
