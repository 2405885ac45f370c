/*
 * Base presenter for screens split into top, center and bottom panels. layout first runs init with
 * the data model, then bind, then binds each panel view. It then registers this presenter and the
 * three panels with the controller. init and bind do nothing here and are meant to be overridden,
 * and isValid returns true by default.
 */
package com.telrinex.gxt.systemconfig.client.presenter;

import com.telrinex.gxt.core.client.util.ViewUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.event.shared.EventBus;

public class SystemConfigCompositePresenter<V extends SystemConfigCompositeView, T> extends SystemConfigInlinePresenter<V> {

	public SystemConfigCompositePresenter(final SystemConfigController controller, final V view) {
		super(controller, view);
	}

	/**
	 * Declared final so subclasses cannot reorder the steps; init runs before bind so that bind
	 * can use state set up from the data model.
	 */
	public final void layout(T dataModel) {
		init(dataModel);
		bind();
		final SystemConfigInlineView<?> bottomPanel = view.getBottomPanelView();
		final SystemConfigInlineView<?> topPanel = view.getTopPanelView();
		final SystemConfigInlineView<?> centerPanel = view.getCenterPanelView();

		ViewUtil.bindView(centerPanel);
		ViewUtil.bindView(topPanel);
		ViewUtil.bindView(bottomPanel);

		// The controller records this presenter and the panels only after they have been bound.
		controller.setCurrentBindedPresenter(this);

		controller.setBottomPanelView(bottomPanel);
		controller.setTopPanelView(topPanel);
		controller.setCenterPanelView(centerPanel);
	}

	public void init(T dataModel) {
		// By default nothing to initialize
	}

	@Override
	public void bind() {
		// By default there is no binding required
	}

	@Override
	public void injectEvents(EventBus eventBus) {

	}

	public boolean isValid() {
		return true;
	}

}
