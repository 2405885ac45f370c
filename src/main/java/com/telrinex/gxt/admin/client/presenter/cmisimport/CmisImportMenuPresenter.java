package com.telrinex.gxt.admin.client.presenter.cmisimport;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddCmisConfigEvent;
import com.telrinex.gxt.admin.client.event.DeleteMultiCmisConfigsEvent;
import com.telrinex.gxt.admin.client.event.TestCmisConfigsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.cmisimport.CmisImportMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Presenter of the CMIS import menu: its actions are handed to the grid through events.
 */
public class CmisImportMenuPresenter extends BatchClassInlinePresenter<CmisImportMenuView> {

	/**
	 * GWT generates this binder, which is bound to the bus given to injectEvents.
	 */
	interface CustomEventBinder extends EventBinder<CmisImportMenuPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public CmisImportMenuPresenter(final BatchClassManagementController controller, final CmisImportMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Each action is fired on the controller's static bus. The grid presenter reads the selection
	 * and does the work.
	 */
	public void addCmisConfiguration() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddCmisConfigEvent());
	}

	public void deleteCmisConfigurations() {
		// The confirmation dialog and the empty-selection warning come from the grid presenter,
		// not from here.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteMultiCmisConfigsEvent());
	}

	public void testCmisConfigurations() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new TestCmisConfigsEvent());
	}
}
