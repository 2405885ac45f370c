package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FieldFuzzyMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * 
 * @class FieldFuzzyMenuPresenter
 * @extends BatchClassInlinePresenter<FieldFuzzyMenuView>
 */
public class FieldFuzzyMenuPresenter extends BatchClassInlinePresenter<FieldFuzzyMenuView> {

	/**
	 * Define the parameterized CustomEventBinder.
	 * 
	 * @interface CustomEventBinder<FieldFuzzyMenuPresenter>
	 */
	interface CustomEventBinder extends EventBinder<FieldFuzzyMenuPresenter> {
	}

	/**
	 * An event binder for binding custom events to the listener.
	 **/
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Instantiates a new field fuzzy menu presenter.
	 * 
	 * @param controller BatchClassManagementController
	 * @param view FieldFuzzyMenuView
	 */
	public FieldFuzzyMenuPresenter(final BatchClassManagementController controller, final FieldFuzzyMenuView view) {
		// The presenter's own view is the menu view passed in here.
		super(controller, view);
	}
	
	/**
	 * Nothing is rebound here; the handlers come from injectEvents.
	 */
	@Override
	public void bind() {

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Binds to the controller's event bus, not to the bus passed in.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Checks if is global.
	 *
	 * @return true, if is global
	 */
	public boolean isGlobal() {
		// Same rule as the grid presenter: the document type is global and the batch class is not.
		return controller.getFieldFuzzyPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
