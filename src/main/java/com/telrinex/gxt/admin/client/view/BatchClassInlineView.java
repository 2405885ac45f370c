package com.telrinex.gxt.admin.client.view;

import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.core.client.View;

/**
 * Base of every view of the batch class management screens. Its presenter is a {@link BatchClassInlinePresenter}, which
 * reaches the batch class management controller.
 * 
 * @param <P> the presenter of the view
 */
@SuppressWarnings("rawtypes")
public abstract class BatchClassInlineView<P extends BatchClassInlinePresenter> extends View<P> {

	/**
	 * Empty by default, so views that build their widgets in the constructor need not override it.
	 */
	@Override
	public void initialize() {
		// most views build their widgets in their constructor.
	}

	/**
	 * Refreshes the view after its data changed; views that show data override it.
	 */
	public void refresh() {
		// nothing to refresh by default.
	}
}
