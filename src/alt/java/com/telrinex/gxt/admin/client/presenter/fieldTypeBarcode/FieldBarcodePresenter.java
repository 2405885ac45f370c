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

/**
 * Presenter for advanced barcode tab.
 */
public class FieldBarcodePresenter extends BatchClassCompositePresenter<FieldBarcodeView, FieldTypeDTO> {

	/**
	 * EventBinder to bind the presenter events.
	 */
	interface CustomEventBinder extends EventBinder<FieldBarcodePresenter> {}

	/**
	 * EventBinder to bind the presenter events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * fieldBarcodeMenuPresenter - BatchClassInlinePresenter
	 */
	FieldBarcodeMenuPresenter fieldBarcodeMenuPresenter;

	/**
	 * fieldBarcodeGridPresenter - BatchClassInlinePresenter
	 */
	FieldBarcodeGridPresenter fieldBarcodeGridPresenter;
	
	private FieldTypeBarcodeDTO barcodeDTO;
	
	/**
	 * isEdit - boolean flag.
	 */
	private boolean isEdit;
	
	/**
	 * barcodeVal - String.
	 */
	private String barcodeVal;
	
	/**
	 * isExpend - boolean flag.
	 */
	private boolean isExpend;
	
	/**
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link FieldBarcodeView}
	 */
	public FieldBarcodePresenter(final BatchClassManagementController controller, final FieldBarcodeView view) {
		super(controller, view);
		// Both child presenters share this controller and are built on the composite view's menu
		// and grid sub-views.
		fieldBarcodeMenuPresenter = new FieldBarcodeMenuPresenter(controller, view.getMenuView());
		fieldBarcodeGridPresenter = new FieldBarcodeGridPresenter(controller, view.getGridView());
	}

	/**
	 * Override bind() of BatchClassCompositePresenter.
	 */
	@Override
	public void bind() {
		// The bottom panel starts collapsed each time this presenter is bound.
		controller.collapseBottomPanel();
	}

	/**
	 * Override init() of BatchClassCompositePresenter.
	 * @param fieldType {@link FieldTypeDTO}
	 */
	@Override
	public void init(final FieldTypeDTO fieldType) {
		// A null field type leaves the controller's current selection unchanged.
		if (null != fieldType) {
			controller.setSelectedFieldType(fieldType);
		}
	}

	/**
	 * Override getParentPresenter() of BatchClassCompositePresenter.
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		// This presenter has no parent or child in the composite presenter chain.
		return null;
	}

	/**
	 * Override getChildPresenter() of BatchClassCompositePresenter.
	 */
	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	/**
	 * Override isValid() of BatchClassCompositePresenter.
	 */
	@Override
	public boolean isValid() {
		// Validity comes only from the grid, and an empty grid is always valid.
		return fieldBarcodeGridPresenter.isValid();
	}

	/**
	 * Binds the presenter's event handlers to the given event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Method is invoked to refresh the status of bottom panel on event.
	 * 
	 * @param show AdvancedBarcodeShowEvent
	 */
	@EventHandler
	public void handleChangeBottomPanelEvent(final AdvancedBarcodeEvent.AdvancedBarcodeShowEvent show) {
		// Only show events update the edit flag, so a hide event keeps the previous value.
		if (show.isShow()) { 
			isEdit = show.isEdit();
		}
	}

	/**
	 * This event is fired to change status of advanced panel.
	 * 
	 * @param advenaced {@link AdvancedBarcodeEvent.BottomPanelEvent}
	 */
	@EventHandler
	public void handleCollapseBottomPanelEvent(final AdvancedBarcodeEvent.BottomPanelEvent advenaced) {
		// Stores the expand state that the grid presenter fires after each valid add or edit
		// request.
		isExpend = advenaced.isExpend();
	}
	
	public FieldTypeBarcodeDTO getBarcodeDTO() {
		return barcodeDTO;
	}

	public void setBarcode(String barcode) {
		barcodeVal = barcode;
	}
	public String getBarcodeVal() {
		// A null or empty value falls back to AUS_POST_CODE. The fallback is stored, so later
		// calls return it too.
		if (StringUtil.isNullOrEmpty(barcodeVal)) {
			barcodeVal = BarcodeReaderType.AUS_POST_CODE.name();
		}
		return barcodeVal;
	}

	public boolean isEdit() {
		return isEdit;
	}
	
	public boolean isGlobal() {
		// Stays false when no field type or document type is selected.
		boolean global = false;
		FieldTypeDTO fieldType = controller.getSelectedFieldType();
		if (null != fieldType) {
			final DocumentTypeDTO docTypeDTO = fieldType.getDocTypeDTO();
			if (null != docTypeDTO) {
				global = docTypeDTO.isGlobal();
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
