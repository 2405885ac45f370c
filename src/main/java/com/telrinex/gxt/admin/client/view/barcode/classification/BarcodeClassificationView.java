package com.telrinex.gxt.admin.client.view.barcode.classification;

import com.telrinex.gxt.admin.client.presenter.barcode.classification.BarcodeClassificationPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

/**
 * The advanced barcode plugin screen: the menu (test and preview buttons) in the options panel, the plugin settings in
 * the list panel and the test results in the bottom panel.
 */
public class BarcodeClassificationView extends BatchClassCompositeView<BarcodeClassificationPresenter> {

	/**
	 * The fields are protected, so a subclass constructor may replace a child view before the
	 * getters hand it to the main layout.
	 */
	protected BarcodeMenuView barcodeMenuView;

	protected BarcodeConfigureView barcodeConfigureView;

	protected BarcodeResultGridView barcodeResultGridView;

	public BarcodeClassificationView() {
		// the child views are built once and the getters return the same instances.
		barcodeMenuView = new BarcodeMenuView();
		barcodeConfigureView = new BarcodeConfigureView();
		barcodeResultGridView = new BarcodeResultGridView();
	}

	@Override
	public BatchClassInlineView<?> getOptionsPanelView() {
		// The menu goes in the options panel, the settings in the list panel and the results in
		// the bottom panel.
		return barcodeMenuView;
	}

	@Override
	public BatchClassInlineView<?> getListPanelView() {
		return barcodeConfigureView;
	}

	@Override
	public BatchClassInlineView<?> getBottomPanelView() {
		return barcodeResultGridView;
	}

	@Override
	public String getBottomHeader() {
		return LocaleDictionary.getConstantValue("barcode_results");
	}

	public BarcodeMenuView getBarcodeMenuView() {
		return barcodeMenuView;
	}

	public BarcodeConfigureView getBarcodeConfigureView() {
		return barcodeConfigureView;
	}

	public BarcodeResultGridView getBarcodeResultGridView() {
		return barcodeResultGridView;
	}
}
