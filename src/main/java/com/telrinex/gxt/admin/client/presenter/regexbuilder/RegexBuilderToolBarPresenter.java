/*
 * Turns regex builder toolbar actions into events on the controller's event bus. Each public
 * action method fires one event with no payload (add, remove, reset, select or test), so the
 * toolbar holds no form state and the listeners registered on that bus do the actual work.
 */
package com.telrinex.gxt.admin.client.presenter.regexbuilder;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddRegexBuilderFormEvent;
import com.telrinex.gxt.admin.client.event.RemoveRegexBuilderFormEvent;
import com.telrinex.gxt.admin.client.event.ResetRegexBuilderFormEvent;
import com.telrinex.gxt.admin.client.event.SelectRegexBuilderFormEvent;
import com.telrinex.gxt.admin.client.event.TestRegexBuilderFormEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderToolBar;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class RegexBuilderToolBarPresenter extends BatchClassInlinePresenter<RegexBuilderToolBar> {

	/** The Constant eventBinder. */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Constructor for regex builder tool bar presenter.
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param view {@link RegexBuilderToolBar}
	 */
	public RegexBuilderToolBarPresenter(final BatchClassManagementController controller, final RegexBuilderToolBar view) {
		super(controller, view);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void bind() {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Binds to the controller's event bus and ignores the eventBus argument, so this presenter
		// is bound to the same bus its own events are fired on.
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * Each click creates a new event instance, and listeners on the controller's bus receive only
	 * the event type.
	 */
	public void addRegexBuilderForm() {
		controller.getEventBus().fireEvent(new AddRegexBuilderFormEvent());
	}

	public void removeRegexBuilderForm() {
		controller.getEventBus().fireEvent(new RemoveRegexBuilderFormEvent());
	}

	public void resetRegexBuilderForm() {
		controller.getEventBus().fireEvent(new ResetRegexBuilderFormEvent());
	}

	public void onSelectRegexButtonClicked() {
		controller.getEventBus().fireEvent(new SelectRegexBuilderFormEvent());
	}

	/**
	 * The find-all-matches action fires the test event; there is no separate find event.
	 */
	public void onFindAllMatchesClicked() {
		controller.getEventBus().fireEvent(new TestRegexBuilderFormEvent());
	}

	/**
	 * EventBinder interface for RegexBuilderToolBarPresenter.
	 * 
	 */
	interface CustomEventBinder extends EventBinder<RegexBuilderToolBarPresenter> {
	}
}
