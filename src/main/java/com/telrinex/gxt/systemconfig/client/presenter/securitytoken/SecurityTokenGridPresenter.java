package com.telrinex.gxt.systemconfig.client.presenter.securitytoken;

import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.securitytoken.SecurityTokenGridView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.List;

/**
 * Presenter for the token grid. It fetches nothing itself: rows arrive through loadGrid from the
 * parent presenter.
 */
public class SecurityTokenGridPresenter extends SystemConfigInlinePresenter<SecurityTokenGridView> {

	interface CustomEventBinder extends EventBinder<SecurityTokenGridPresenter> {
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
	public SecurityTokenGridPresenter(SystemConfigController controller, SecurityTokenGridView view) {
		super(controller, view);
	}

	/**
	 * A null list is ignored, so the grid keeps its previous rows. An empty list still reloads the
	 * grid and clears it.
	 */
	public void loadGrid(final List<JWTSecurityTokenDTO> jwtTokenDTOs) {
		if (null != jwtTokenDTOs) {
			view.setDataAndReloadGrid(jwtTokenDTOs);
		}
	}

	/**
	 * Empty because tokens are loaded by the parent presenter.
	 */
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

}
