package com.telrinex.gxt.systemconfig.client.presenter.application.sessionoptions;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.SessionOptionsCancelEvent;
import com.telrinex.gxt.systemconfig.client.event.SessionOptionsSaveEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.application.sessionoptions.SessionOptionsMenuView;
import com.google.gwt.event.shared.EventBus;

/**
 * Menu of the session options screen. Its actions only fire events; the page presenter does the work.
 */
public class SessionOptionsMenuPresenter extends SystemConfigInlinePresenter<SessionOptionsMenuView> {

	public SessionOptionsMenuPresenter(final SystemConfigController controller, final SessionOptionsMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// nothing to load.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the menu handles no events.
	}

	public void saveSessionOptions() {
		// The page presenter only saves when the event carries true.
		controller.getEventBus().fireEvent(new SessionOptionsSaveEvent(true));
	}

	public void cancelSessionOptions() {
		// The page presenter only reloads when the event carries true.
		controller.getEventBus().fireEvent(new SessionOptionsCancelEvent(true));
	}

	/**
	 * @param isDirty true while the options have unsaved changes
	 */
	public void onSessionOptionsDirty(final boolean isDirty) {
		// The view decides how the menu reflects unsaved changes.
		view.onSessionOptionsDirty(isDirty);
	}
}
