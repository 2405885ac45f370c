package com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionInlineView;

/**
 * Base of the presenters of the advanced KV extraction screen: an inline presenter of the batch class management whose view is
 * an {@link AdvancedKVExtractionInlineView}.
 * 
 * @param <V> the view
 */
@SuppressWarnings("rawtypes")
public abstract class AdvancedKVExtractionInlinePresenter<V extends AdvancedKVExtractionInlineView> extends BatchClassInlinePresenter<V> {

	/**
	 * Subclasses reach the view and controller through the fields set up by
	 * BatchClassInlinePresenter, as the input and menu presenters do.
	 */
	public AdvancedKVExtractionInlinePresenter(final BatchClassManagementController controller, final V view) {
		super(controller, view);
	}
}
