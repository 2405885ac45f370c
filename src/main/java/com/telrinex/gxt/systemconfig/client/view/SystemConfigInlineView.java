package com.telrinex.gxt.systemconfig.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;

/**
 * Base of every view of the system configuration screens. Its presenter is a {@link SystemConfigInlinePresenter}, which
 * reaches the system configuration controller.
 * 
 * @param <P> the presenter of the view
 */
@SuppressWarnings("rawtypes")
public abstract class SystemConfigInlineView<P extends SystemConfigInlinePresenter> extends View<P> {

	/**
	 * Subclasses override this only when they need setup beyond their constructor. Nothing happens
	 * here, so calling super is not required.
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
