/*
 * Presenter for the imprinter profile menu. Binding does nothing; its only wiring is connecting
 * its annotated handlers to an event bus.
 */
package com.telrinex.gxt.admin.client.presenter.imprinter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.imprinter.ImprinterProfileMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class ImprinterProfileMenuPresenter extends BatchClassInlinePresenter<ImprinterProfileMenuView> {

	interface CustomEventBinder extends EventBinder<ImprinterProfileMenuPresenter> {
	}
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	public ImprinterProfileMenuPresenter(BatchClassManagementController controller, ImprinterProfileMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	public void injectEvents(EventBus eventBus) {
		// Handlers are registered through the shared generated binder only when this is called.
		eventBinder.bindEventHandlers(this, eventBus);
	}

}
