package com.telrinex.gxt.rv.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.rv.client.presenter.LineItemMatchingInlinePresenter;

/**
 * Base view class for line item matching inline view.
 * 
 */

public abstract class LineItemMatchingInlineView<P extends LineItemMatchingInlinePresenter> extends View<P> {

	/**
	 * Empty by default; subclasses override only when they need setup.
	 */
	@Override
	public void initialize() {

	}

}
