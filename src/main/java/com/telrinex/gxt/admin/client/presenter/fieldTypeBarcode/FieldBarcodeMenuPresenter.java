/*
 * Presenter for the barcode menu. It turns add, edit and delete actions into events on
 * BatchClassManagementEventBus, which the grid presenter handles. It listens for EnableMenuEvent
 * from the grid presenter to turn the edit button on or off.
 */
package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FieldBarcodeGridEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.FieldBarcodeMenuView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

public class FieldBarcodeMenuPresenter extends BatchClassInlinePresenter<FieldBarcodeMenuView> {

	interface CustomEventBinder extends EventBinder<FieldBarcodeMenuPresenter> {}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public FieldBarcodeMenuPresenter(final BatchClassManagementController controller, final FieldBarcodeMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Unlike the grid presenter, this binds its handlers to the bus passed in.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public void advAdd() {
		// ValidateEvent(false) asks the grid presenter for the add path; advEdit passes true for
		// the edit path.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.ValidateEvent(false));
	}

	public void advEdit() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.ValidateEvent(true));
	}

	public void deleteBarcodes() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FieldBarcodeGridEvent.DeleteEvent());
	}

	@EventHandler
	public void enableDisableEditButton(final FieldBarcodeGridEvent.EnableMenuEvent event) {
		view.enableDisableEditButton(event.isEnable());
	}

	public boolean isGlobal() {
		// Same rule as the grid presenter: global document type and a non-global batch class.
		return controller.getFieldBarcodePresenter().isGlobal() && !controller.isBatchGlobal();
	}

}
