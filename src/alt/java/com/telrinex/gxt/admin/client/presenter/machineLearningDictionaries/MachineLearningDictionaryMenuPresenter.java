/*
 * Turns the dictionary menu's delete and export actions into events. Delete fires a
 * DeleteDictionaryEvent on the controller's own event bus, while export fires an
 * ExportSelectedDictionaryEvent through the static bus held on BatchClassManagementController.
 * Both events are built with no arguments, so their handlers must work out which dictionary to act
 * on.
 */
package com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DeleteDictionaryEvent;
import com.telrinex.gxt.admin.client.event.ExportSelectedDictionaryEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningDictionaryMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class MachineLearningDictionaryMenuPresenter extends BatchClassInlinePresenter<MachineLearningDictionaryMenuView> {

	interface CustomEventBinder extends EventBinder<MachineLearningDictionaryMenuPresenter> {

	}

	/**
	 * A GWT deferred-binding binder that connects this presenter's event handlers to a bus.
	 */
	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	public MachineLearningDictionaryMenuPresenter(BatchClassManagementController controller, MachineLearningDictionaryMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		// Handlers are attached only once this is called with a bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Cast needed because the inherited controller field is not typed as
	 * BatchClassManagementController.
	 */
	public void deleteDictionary() {
		((BatchClassManagementController) controller).getEventBus().fireEvent(new DeleteDictionaryEvent());
	}

	/**
	 * Uses the static bus rather than the controller instance's getEventBus.
	 */
	public void exportDictionary() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ExportSelectedDictionaryEvent());
	}

}
