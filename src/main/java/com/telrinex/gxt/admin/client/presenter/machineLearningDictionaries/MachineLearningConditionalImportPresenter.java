/*
 * Inline presenter for the machine learning conditional import view. It takes the batch class RPC
 * service from the controller once, at construction, and hands it out through getRpcService. bind
 * does nothing, and injectEvents attaches a generated event binder to the given bus.
 */
package com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries;

import com.telrinex.gxt.admin.client.BatchClassManagementServiceAsync;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningConditionalImportView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class MachineLearningConditionalImportPresenter extends BatchClassInlinePresenter<MachineLearningConditionalImportView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	/**
	 * Set once in the constructor from controller.getRpcService(), so later calls to getRpcService
	 * return that same reference.
	 */
	private BatchClassManagementServiceAsync rpcService;

	interface CustomEventBinder extends EventBinder<MachineLearningConditionalImportPresenter> {
	}

	public MachineLearningConditionalImportPresenter(final BatchClassManagementController controller,
			final MachineLearningConditionalImportView view) {
		super(controller, view);
		this.rpcService = controller.getRpcService();
	}

	@Override
	public void bind() {
	}
	
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	public BatchClassManagementServiceAsync getRpcService() {
		return rpcService;
	}
}
