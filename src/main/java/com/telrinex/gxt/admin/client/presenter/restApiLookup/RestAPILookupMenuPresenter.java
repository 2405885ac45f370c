/*
 * Connects the REST API lookup menu bar to the grid. Button actions fire add, delete and edit
 * events on the controller's bus, where RestAPILookupGridPresenter handles them. Enable and toggle
 * events bound on the given bus switch the view's buttons on or off.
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

/**
 * 
 * Presenter class for the rest API lookup menubar.
 */
public class RestAPILookupMenuPresenter extends BatchClassInlinePresenter<RestAPILookupMenuView> {

	/** The Constant eventBinder. */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Constructor to set controller and view.
	 * 
	 * @param controller BatchClassManagementController.
	 * @param view RestAPILookupMenuView
	 */
	public RestAPILookupMenuPresenter(final BatchClassManagementController controller, final RestAPILookupMenuView view) {
		super(controller, view);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bind() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		// Binds to the eventBus argument, unlike the grid presenter, which binds to the
		// controller's bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Enables or disables the edit button according to the event's flag.
	 */
	@EventHandler
	public void enableDisableEditButton(final EnableDisableEditRestAPIGridEvent event) {
		view.enableDisableEditButton(event.isEnabled());
	}

	/**
	 * Switches the add and delete buttons according to the event's flag.
	 */
	@EventHandler
	public void toggleAddDeleteButton(final ToggleAddDeleteRestAPIGridEvent event) {
		view.toggleAddDeleteButton(event.isEnabled());
	}

	/**
	 * Handled by handleAddRestAPILookupGroup, which validates the grid and opens the form for a
	 * new group.
	 */
	public void addRestAPILookupGroup() {
		controller.getEventBus().fireEvent(new AddRestAPILookupGroupEvent());
	}

	/**
	 * Handled by handleDeleteRestAPILookupGroup, which asks for confirmation before deleting the
	 * selected rows.
	 */
	public void deleteRestAPILookupGroup() {
		controller.getEventBus().fireEvent(new DeleteRestAPILookupGroupEvent());
	}

	/**
	 * Handled by handleEditRestAPILookupGroup, which requires exactly one usable group before
	 * opening the form.
	 */
	public void editRestAPILookupGroup() {
		controller.getEventBus().fireEvent(new EditRestAPILookupGroupEvent());
	}

	/**
	 * EventBinder interface for RestAPILookupMenuPresenter.
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookupMenuPresenter> {
	}
}
