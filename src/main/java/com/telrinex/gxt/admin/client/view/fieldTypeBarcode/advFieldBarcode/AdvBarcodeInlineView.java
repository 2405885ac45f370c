package com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvBarcodeInlinePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Base of the views of the advanced field barcode screen.
 * 
 * @param <P> the presenter
 */
@SuppressWarnings("rawtypes")
public abstract class AdvBarcodeInlineView<P extends AdvBarcodeInlinePresenter> extends BatchClassInlineView<P> {
}
