package com.telrinex.gxt.systemconfig.client.presenter.securitytoken;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.TokenInvalidationEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.securitytoken.SecurityTokenMenuView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

/**
 * Menu presenter that holds no token state. Its only action fires TokenInvalidationEvent, which is
 * handled in SecurityTokenPresenter.
 */
public class SecurityTokenMenuPresenter extends SystemConfigInlinePresenter<SecurityTokenMenuView> {

	/**
	 * GUI event binder.
	 */
	interface CustomEventBinder extends EventBinder<SecurityTokenMenuPresenter> {
		// Since no further methods are required to be implemented
	}

	/**
	 * CustomEventBinder instance, responsible for handling UI events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * @param controller The controller instance on which this presenter is created
	 * @param view The view associated to the presenter.
	 */
	public SecurityTokenMenuPresenter(SystemConfigController controller, SecurityTokenMenuView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
	}

	/**
	 * Injects presenter's listeners.
	 * 
	 * @param eventBus {@link EventBus}
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);

	}

	/**
	 * Fires an event to invalidate the token.
	 */
	public void invalidateToken() {
		// The event carries no tokens. The handler reads the grid's selection when the event is
		// handled, so the rows selected at that moment are the ones invalidated.
		controller.getEventBus().fireEvent(new TokenInvalidationEvent());
	}
}
