/*
 * Connects the add, edit and delete buttons of the REST API lookup menu to the batch class event
 * bus in both directions. Once injectEvents has registered the handlers, grid events arriving on
 * the bus switch the view's edit button and add/delete buttons on or off. In the other direction,
 * each button action fires an event on the controller's bus for other presenters to act on.
 * Nothing is set up in bind, so injectEvents must run before the handlers can react.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.EnableDisableEditRestAPIGridEvent;
import com.telrinex.gxt.admin.client.event.ToggleAddDeleteRestAPIGridEvent;
import com.telrinex.gxt.admin.client.event.restApiLookup.AddRestAPILookupGroupEvent;
import com.telrinex.gxt.admin.client.event.restApiLookup.DeleteRestAPILookupGroupEvent;
import com.telrinex.gxt.admin.client.event.restApiLookup.EditRestAPILookupGroupEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.RestAPILookupMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

public class RestAPILookupMenuPresenter extends BatchClassInlinePresenter<RestAPILookupMenuView> {

	/**
	 * CustomEventBinder Binder.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookupMenuPresenter> {
	}

	/**
	 * Event Binder
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public RestAPILookupMenuPresenter(final BatchClassManagementController controller, final RestAPILookupMenuView view) {
		super(controller, view);
	}

	/**
	 * Left empty because the button states change only through the bus event handlers below, not
	 * through loaded data.
	 */
	@Override
	public void bind() {

	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Event Handler to enable/disable Edit Button
	 */
	@EventHandler
	public void enableDisableEditButton(EnableDisableEditRestAPIGridEvent enableDisableEditRestAPIGridEvent) {
		((RestAPILookupMenuView) view).enableDisableEditButton(enableDisableEditRestAPIGridEvent.isEnabled());
	}

	/**
	 * Event Handler to toggle Add/Delete Button
	 */
	@EventHandler
	public void toggleAddDeleteButton(ToggleAddDeleteRestAPIGridEvent toggleAddDeleteRestAPIGridEvent) {
		((RestAPILookupMenuView) view).toggleAddDeleteButton(toggleAddDeleteRestAPIGridEvent.isEnabled());
	}

	/**
	 * Event on Click of Add Button
	 */
	public void addRestAPILookupGroup() {
		((BatchClassManagementController) controller).getEventBus().fireEvent(new AddRestAPILookupGroupEvent());
	}

	/**
	 * Event on Click of Delete Button
	 */
	public void deleteRestAPILookupGroup() {
		((BatchClassManagementController) controller).getEventBus().fireEvent(new DeleteRestAPILookupGroupEvent());
	}

	/**
	 * Event on Click of Edit Button
	 */
	public void editRestAPILookupGroup() {
		((BatchClassManagementController) controller).getEventBus().fireEvent(new EditRestAPILookupGroupEvent());
	}

}
