package com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.SharePointConnectionDetailsView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * This class is the presenter class for the Connection Details tab's view of SharePoint Configuration tab.
 * 
 */
public class SharePointConnectionDetailsPresenter extends BatchClassInlinePresenter<SharePointConnectionDetailsView> {

	interface CustomEventBinder extends EventBinder<SharePointConnectionDetailsPresenter> {
	}

	private static final CustomEventBinder	eventBinder	= GWT.create(CustomEventBinder.class);

	/**
	 * Constructor to assign values to controller and view fields.
	 * 
	 * @param controller BatchClassManagementController
	 * @param view SharePointConnectionDetailsView
	 */
	public SharePointConnectionDetailsPresenter(BatchClassManagementController controller, SharePointConnectionDetailsView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	/**
	 * Binds this presenter's event handlers to the controller's event bus.
	 */
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

}
