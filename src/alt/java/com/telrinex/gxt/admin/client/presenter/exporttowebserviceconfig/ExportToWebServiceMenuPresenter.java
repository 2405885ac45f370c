/*
 * Presenter for the Export to Web Service menu view, which only links the view to the batch class
 * controller. Its bind() does nothing. injectEvents registers the event binder on the controller's
 * event bus, but this class declares no @EventHandler methods, so no handlers are added.
 */
package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.ExportToWebServiceMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class ExportToWebServiceMenuPresenter extends BatchClassInlinePresenter<ExportToWebServiceMenuView> {

	interface CustomEventBinder extends EventBinder<ExportToWebServiceMenuPresenter> {
		// EventBinder Interface
	}
	
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	public ExportToWebServiceMenuPresenter(BatchClassManagementController controller, ExportToWebServiceMenuView view) {
		super(controller, view);
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}

	@Override
	public void bind() {

	}

}
