/*
 * Base for system configuration presenters; it ties a view to the controller and keeps the
 * controller's async service for subclasses to make server calls with.
 */
package com.telrinex.gxt.systemconfig.client.presenter;

import com.telrinex.gxt.core.client.BasePresenter;
import com.telrinex.gxt.systemconfig.client.SystemConfigServiceAsync;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

public abstract class SystemConfigInlinePresenter<V extends SystemConfigInlineView> extends BasePresenter<SystemConfigController, V> {

	protected SystemConfigServiceAsync rpcService;

	/**
	 * Constructor.
	 * 
	 * @param controller SystemConfigController
	 * @param view V
	 */
	public SystemConfigInlinePresenter(SystemConfigController controller, V view) {
		super(controller, view);
		// The service is read from the controller once, at construction.
		rpcService = controller.getRpcService();
	}

}
