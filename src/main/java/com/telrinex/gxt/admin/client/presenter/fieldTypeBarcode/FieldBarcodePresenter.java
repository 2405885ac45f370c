/*
 * Composite presenter for the field type barcode page. It builds the menu and grid presenters over
 * its view's sub-views, passes validation to the grid presenter and shares the controller with
 * both. From advanced barcode events it records whether the panel was last opened for editing and
 * whether the bottom panel should be expanded. It also holds the chosen barcode reader type name,
 * which defaults to AUS_POST_CODE.
 */
package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode;

import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AdvancedBarcodeEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.FieldBarcodeView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

public class FieldBarcodePresenter extends BatchClassCompositePresenter<FieldBarcodeView, FieldTypeDTO> {

	interface CustomEventBinder extends EventBinder<FieldBarcodePresenter> {}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	FieldBarcodeMenuPresenter fieldBarcodeMenuPresenter;

	FieldBarcodeGridPresenter fieldBarcodeGridPresenter;

	private FieldTypeBarcodeDTO barcodeDTO;

	private boolean isEdit;

	/**
	 * Name of a BarcodeReaderType constant; read through getBarcodeVal, which fills in the
	 * default.
	 */
	private String barcodeVal;

	/**
	 * Set from BottomPanelEvent: true after an add, false after an edit.
	 */
	private boolean isExpend;

	public FieldBarcodePresenter(final BatchClassManagementController controller, final FieldBarcodeView view) {
		super(controller, view);
		fieldBarcodeMenuPresenter = new FieldBarcodeMenuPresenter(controller, view.getMenuView());
		fieldBarcodeGridPresenter = new FieldBarcodeGridPresenter(controller, view.getGridView());
	}

	@Override
	public void bind() {
		// The bottom panel is collapsed before the grid rebinds and reloads.
		controller.collapseBottomPanel();
		fieldBarcodeGridPresenter.bind();
	}

	@Override
	public void init(final FieldTypeDTO fieldType) {
		// A null field type leaves the controller's current selection unchanged.
		if (null != fieldType) {
			controller.setSelectedFieldType(fieldType);
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public boolean isValid() {
		return fieldBarcodeGridPresenter.isValid();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void handleChangeBottomPanelEvent(final AdvancedBarcodeEvent.AdvancedBarcodeShowEvent event) {
		// Only show events update the flag; any other event leaves the last value in place.
		if (event.isShow()) {
			isEdit = event.isEdit();
		}
	}

	@EventHandler
	public void handleCollapseBottomPanelEvent(final AdvancedBarcodeEvent.BottomPanelEvent event) {
		isExpend = event.isExpend();
	}

	public FieldTypeBarcodeDTO getBarcodeDTO() {
		return barcodeDTO;
	}

	public void setBarcode(final String barcode) {
		barcodeVal = barcode;
	}

	public String getBarcodeVal() {
		// A null or empty value is replaced by AUS_POST_CODE and kept, so later calls return that
		// default until setBarcode changes it.
		if (StringUtil.isNullOrEmpty(barcodeVal)) {
			barcodeVal = BarcodeReaderType.AUS_POST_CODE.name();
		}
		return barcodeVal;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public boolean isGlobal() {
		// False when no field type is selected or it has no document type; otherwise the document
		// type's global flag.
		boolean global = false;
		final FieldTypeDTO selectedFieldType = controller.getSelectedFieldType();
		if (null != selectedFieldType) {
			final DocumentTypeDTO docType = selectedFieldType.getDocTypeDTO();
			if (null != docType) {
				global = docType.isGlobal();
			}
		}
		return global;
	}

	public boolean isExpend() {
		return isExpend;
	}

	public void setExpend(boolean expend) {
		isExpend = expend;
	}
}
