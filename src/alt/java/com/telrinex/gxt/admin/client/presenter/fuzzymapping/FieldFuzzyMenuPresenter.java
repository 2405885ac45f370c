/*
 * Presenter for the fuzzy field menu view. It keeps no state and bind does nothing, so its only
 * work is wiring the class's handlers to the controller's bus and reporting global status.
 */
package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FieldFuzzyMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class FieldFuzzyMenuPresenter extends BatchClassInlinePresenter<FieldFuzzyMenuView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public FieldFuzzyMenuPresenter(BatchClassManagementController batchClassController, FieldFuzzyMenuView fuzzyMenuView) {
		super(batchClassController, fuzzyMenuView);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Handlers are bound to the controller's event bus; the eventBus argument is not used.
		eventBinder.bindEventHandlers(FieldFuzzyMenuPresenter.this, controller.getEventBus());
	}

	interface CustomEventBinder extends EventBinder<FieldFuzzyMenuPresenter> {
	}
	
	public boolean isGlobal() {
		// This is true only for a global document type inside a batch class that is not global.
		return controller.getFieldFuzzyPresenter().isGlobal() && !controller.isBatchGlobal();
	}

}
