/*
 * Presenter for the SharePoint connection details view. It only ties the view to the controller
 * and binds this class to the controller's event bus. bind does nothing, and no event handlers are
 * declared here, so the binding has no handlers to connect.
 */
package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.SharePointConnectionDetailsView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class SharePointConnectionDetailsPresenter extends BatchClassInlinePresenter<SharePointConnectionDetailsView> {

	interface CustomEventBinder extends EventBinder<SharePointConnectionDetailsPresenter> {

	}

	/**
	 * Generated by GWT deferred binding for this presenter type.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public SharePointConnectionDetailsPresenter(final BatchClassManagementController controller, final SharePointConnectionDetailsView view) {

		super(controller, view);

	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {

		eventBinder.bindEventHandlers(this, controller.getEventBus());

	}

}
