package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessInlineView;

/**
 * Base of the presenters of the advanced KV page process screen: an inline presenter of the batch class management whose view is an
 * {@link AdvancedKVPageProcessInlineView}.
 * 
 * @param <V> the view
 */
@SuppressWarnings("rawtypes")
public abstract class AdvancedKVPageProcessInlinePresenter<V extends AdvancedKVPageProcessInlineView> extends BatchClassInlinePresenter<V> {

	/**
	 * Adds nothing to BatchClassInlinePresenter but the bound on V, so the presenters of this
	 * screen share one base type.
	 */
	public AdvancedKVPageProcessInlinePresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}
}
