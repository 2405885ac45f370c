package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FieldBarcodeGridEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.FieldBarcodeMenuView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Presenter for the menu of the advanced barcode grid.
 */
public class FieldBarcodeMenuPresenter extends BatchClassInlinePresenter<FieldBarcodeMenuView> {

	/**
	 * EventBinder to bind the presenter events.
	 */
	interface CustomEventBinder extends EventBinder<FieldBarcodeMenuPresenter> {}

	/**
	 * EventBinder to bind the presenter events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link FieldBarcodeMenuView}
	 */
	public FieldBarcodeMenuPresenter(final BatchClassManagementController controller, final FieldBarcodeMenuView view) {
		super(controller, view);
	}

	/**
	 * Override bind() of BatchClassInlinePresenter.
	 */
	@Override
	public void bind() {
		// Still not in use
	}

	/**
	 * Binds the presenter's event handlers to the given event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the bus passed in by the caller.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Method event of add button is clicked.
	 */
	public void advAdd() {
		// The flag false means add. The grid presenter validates the grid before opening a new
		// barcode.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.ValidateEvent(false));
	}

	/**
	 * Method event of edit button is clicked.
	 */
	public void advEdit() {
		// The flag true means edit. The grid presenter picks exactly one row or the last selected
		// barcode.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.ValidateEvent(true));
	}

	/**
	 * Method event of delete button is clicked.
	 */
	public void deleteBarcodes() {
		// The grid presenter asks for confirmation before anything is deleted.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.DeleteEvent());
	}

	/**
	 * Method to enable of disable edit button depending on grid.
	 * 
	 * @param enableEvent {@link FieldBarcodeGridEvent.EnableMenuEvent}
	 */
	@EventHandler
	public void enableDisableEditButton(final FieldBarcodeGridEvent.EnableMenuEvent enableEvent) {
		// The grid presenter fires this event after deletions, based on whether rows remain.
		view.enableDisableEditButton(enableEvent.isEnable());
	}

	public boolean isGlobal() {
		// True only when the field type's document type is global and the batch class is not.
		return controller.getFieldBarcodePresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
