package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvBarcodeInlineView;

/**
 * Base of the presenters of the advanced field barcode screen: an inline presenter of the batch class management whose view is an
 * {@link AdvBarcodeInlineView}.
 * 
 * @param <V> the view
 */
@SuppressWarnings("rawtypes")
public abstract class AdvBarcodeInlinePresenter<V extends AdvBarcodeInlineView> extends BatchClassInlinePresenter<V> {

	/**
	 * Only passes the controller and view to the base class; the screen's behaviour is given by
	 * the subclasses.
	 */
	public AdvBarcodeInlinePresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}
}
