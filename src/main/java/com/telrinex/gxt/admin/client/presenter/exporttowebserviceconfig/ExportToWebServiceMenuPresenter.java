/*
 * Presenter for the export-to-web-service menu view. It only wires @EventHandler methods to the
 * controller's event bus, and this class declares none, so binding it attaches no handlers.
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
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public ExportToWebServiceMenuPresenter(final BatchClassManagementController controller, final ExportToWebServiceMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// no need here
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// The bus passed in is not used; the controller's bus is used instead.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}
}
