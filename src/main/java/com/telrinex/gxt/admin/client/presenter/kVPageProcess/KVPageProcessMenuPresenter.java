package com.telrinex.gxt.admin.client.presenter.kVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.CopyKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.DeleteKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.EditKVPageProcessEvent;
import com.telrinex.gxt.admin.client.event.EnableDisableEditKVPPEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPageProcessMenuView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Menu presenter of the key-value page processes: it turns the menu actions into the events the KV page process grid
 * handles, and keeps the edit item in step with the grid's selection.
 */
public class KVPageProcessMenuPresenter extends BatchClassInlinePresenter<KVPageProcessMenuView> {

	interface CustomEventBinder extends EventBinder<KVPageProcessMenuPresenter> {
	}

	/**
	 * A single binder, created through GWT deferred binding, serves every instance of this
	 * presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public KVPageProcessMenuPresenter(final BatchClassManagementController controller, final KVPageProcessMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// The handlers below, such as enableDisableEditButton, only run once this method has bound
		// them to the given bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * The menu actions do no work here. They only fire events on the BatchClassManagementEventBus,
	 * which is not necessarily the bus given to injectEvents.
	 */
	public void addKVPageProcess() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddKVPageProcessEvent());
	}

	public void editKVPageProcess() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditKVPageProcessEvent());
	}

	public void copyKVPageProcess() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CopyKVPageProcessEvent());
	}

	public void deleteKVPageProcess() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteKVPageProcessEvent());
	}

	@EventHandler
	public void enableDisableEditButton(final EnableDisableEditKVPPEvent event) {
		// The edit item follows the flag carried by the event.
		view.enableDisableEditButton(event.isEnabled());
	}
}
