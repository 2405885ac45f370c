package com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessInlinePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;

/**
 * Base of the views of the advanced KV page process screen.
 * 
 * @param <P> the presenter
 */
@SuppressWarnings("rawtypes")
public abstract class AdvancedKVPageProcessInlineView<P extends AdvancedKVPageProcessInlinePresenter> extends BatchClassInlineView<P> {
}
