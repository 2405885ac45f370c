package com.telrinex.gxt.systemconfig.client.presenter.oauthclients;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.OauthClientAddEvent;
import com.telrinex.gxt.systemconfig.client.event.OauthClientApplyEvent;
import com.telrinex.gxt.systemconfig.client.event.OauthClientDeleteEvent;
import com.telrinex.gxt.systemconfig.client.event.OauthClientDownloadCredentialsEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.oauthclients.OauthClientMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Handles logic for {@link OauthClientMenuView}.
 */
public class OauthClientMenuPresenter extends SystemConfigInlinePresenter<OauthClientMenuView> {

	/**
	 * Creates an {@link EventBinder}.
	 */
	interface CustomEventBinder extends EventBinder<OauthClientMenuPresenter> {
	}

	/**
	 * One binder is shared by all instances; each instance registers its handlers through
	 * injectEvents.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Initializes the class members.
	 * 
	 * @param controller
	 * @param view
	 */
	public OauthClientMenuPresenter(final SystemConfigController controller, final OauthClientMenuView view) {
		super(controller, view);
	}

	/**
	 * Nothing to bind.
	 */
	@Override
	public void bind() {
	}

	/**
	 * Binds the event handlers of this presenter to the event bus.
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		// The handlers are not called until this has run on the bus passed in.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Fires the add client Event.
	 */
	public void addOauthClient() {
		// Every menu action only fires an event with true; the page presenter handles the work, so
		// this class keeps no state.
		controller.getEventBus().fireEvent(new OauthClientAddEvent(true));
	}

	/**
	 * Fires the apply Event.
	 */
	public void applyOauthClient() {
		controller.getEventBus().fireEvent(new OauthClientApplyEvent(true));
	}

	/**
	 * Fires the delete Event.
	 */
	public void deleteOauthClient() {
		controller.getEventBus().fireEvent(new OauthClientDeleteEvent(true));
	}

	/**
	 * Fires the download credentials Event.
	 */
	public void downloadOauthClientCredentials() {
		controller.getEventBus().fireEvent(new OauthClientDownloadCredentialsEvent(true));
	}
}
