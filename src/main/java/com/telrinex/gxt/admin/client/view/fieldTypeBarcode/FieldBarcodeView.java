package com.telrinex.gxt.admin.client.view.fieldTypeBarcode;

import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.FieldBarcodePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * This class represents view of the Barcode screen
 */
public class FieldBarcodeView extends BatchClassCompositeView<FieldBarcodePresenter> {

	/**
	 * {@link FieldBarcodeMenuView}
	 */
	FieldBarcodeMenuView fieldBarcodeMenuView;

	/**
	 * {@link FieldBarcodeGridView}
	 */
	FieldBarcodeGridView fieldBarcodeGridView;

	/**
	 * Whether the barcode fields are in advanced mode.
	 */
	boolean isAdvanced = false;

	/**
	 * Creates a new instance of this class.
	 */
	public FieldBarcodeView() {
		// Both child views are created once here and reused; the getters below always return these
		// same instances.
		fieldBarcodeGridView = new FieldBarcodeGridView();
		fieldBarcodeMenuView = new FieldBarcodeMenuView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		return fieldBarcodeMenuView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		// This screen has no bottom panel.
		return null;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return fieldBarcodeGridView;
	}

	public FieldBarcodeMenuView getMenuView() {
		return fieldBarcodeMenuView;
	}

	public FieldBarcodeGridView getGridView() {
		return fieldBarcodeGridView;
	}

	@Override
	public void refresh() {
	}

	/**
	 * This method returns a {@link Boolean} value describing whether the BarcodeFields are in advanced mode or not.
	 * 
	 * @return boolean
	 */
	public boolean isAdvanced() {
		return isAdvanced;
	}

	/**
	 * This method takes a {@link Boolean} value as parameter, used to describe whether the BarcodeFields are in advanced mode or not.
	 * 
	 * @param isAdvanced
	 */
	public void setAdvanced(boolean isAdvanced) {
		// This only stores the flag; nothing in this class reacts to a change.
		this.isAdvanced = isAdvanced;
	}

}
