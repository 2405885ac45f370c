/*
 * Presenter for the application key options panel. It receives DisableGenerateKeyEvent from the
 * event bus to switch the generate-key menu item in its view, and it fires KeyGenerationEvent on
 * the controller's event bus when generateApplicationLevelKey is called. The handler only runs
 * after injectEvents has bound it to a bus.
 */
package com.telrinex.gxt.systemconfig.client.presenter.application.applicationkey;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.DisableGenerateKeyEvent;
import com.telrinex.gxt.systemconfig.client.event.KeyGenerationEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.application.applicationkey.ApplicationKeyOptionsView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

public class ApplicationKeyOptionsPresenter extends SystemConfigInlinePresenter<ApplicationKeyOptionsView> {

	/**
	 * Constructor.
	 * 
	 * @param controller SystemConfigController
	 * @param view ApplicationKeyOptionsView
	 */
	public ApplicationKeyOptionsPresenter(SystemConfigController controller, ApplicationKeyOptionsView view) {
		super(controller, view);

	}

	@Override
	public void bind() {

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<ApplicationKeyOptionsPresenter> {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Registers each @EventHandler method of this instance on the given bus; before this call,
		// disable events are not received.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void disableGenerateKeyMenuItem(DisableGenerateKeyEvent event) {
		// The view takes the event's flag as it is: true disables the menu item, false enables it.
		view.disableGenerateKey(event.isDisable());
	}

	/**
	 * Always fires the event with true; the listeners on the bus decide what generation does.
	 */
	public void generateApplicationLevelKey() {
		controller.getEventBus().fireEvent(new KeyGenerationEvent(true));
	}

}
