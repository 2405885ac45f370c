package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction;

import com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionInlinePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Base of the views of the advanced KV extraction screen.
 * 
 * @param <P> the presenter
 */
@SuppressWarnings("rawtypes")
public abstract class AdvancedKVExtractionInlineView<P extends AdvancedKVExtractionInlinePresenter> extends BatchClassInlineView<P> {
}
