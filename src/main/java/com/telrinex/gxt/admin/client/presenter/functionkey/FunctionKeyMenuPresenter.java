package com.telrinex.gxt.admin.client.presenter.functionkey;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddFunctionKeyEvent;
import com.telrinex.gxt.admin.client.event.DeleteFunctionKeysEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.functionkey.FunctionKeyMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Presenter for the add and delete menu. It only fires events on the controller's event bus, and
 * FunctionKeyGridPresenter handles them.
 */
public class FunctionKeyMenuPresenter extends BatchClassInlinePresenter<FunctionKeyMenuView> {

	interface CustomEventBinder extends EventBinder<FunctionKeyMenuPresenter> {
		/**
		 * Defines the event binder.
		 * */
	}

	/**
	 * Defines event binder Variable
	 * */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * 
	 * @param controller BatchClassManagementController
	 * @param view FunctionKeyMenuView
	 */
	public FunctionKeyMenuPresenter(final BatchClassManagementController controller, final FunctionKeyMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * This method fires an event to add function key in the grid.
	 */
	public void addFunctionKey() {
		// The events carry no data. The grid presenter reads the selection from its own view.
		this.controller.getEventBus().fireEvent(new AddFunctionKeyEvent());
	}

	/**
	 * This method fires an event to delete the selected function key(s) from the grid.
	 */
	public void deleteFunctionKeys() {
		this.controller.getEventBus().fireEvent(new DeleteFunctionKeysEvent());
	}

	/**
	 * Method to get if the the grid is for Global level or not
	 * @return true if Global else false
	 */
	public boolean isGlobal() {
		// Same rule as the grid presenter: true only when the document type is global and the
		// batch class is not.
		return (controller.getFunctionKeyPresenter().isGlobal() && !(controller.isBatchGlobal()));
	}
}
