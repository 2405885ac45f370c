package com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule;

import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Base of the views of the advanced table column extraction screen.
 * 
 * @param <P> the presenter
 */
@SuppressWarnings("rawtypes")
public abstract class AdvancedTableColumnExtractionInlineView<P extends BatchClassInlinePresenter> extends BatchClassInlineView<P> {
}
