package com.telrinex.gxt.systemconfig.client.presenter.securitytoken;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.TokenInvalidationEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.securitytoken.SecurityTokenGridView;
import com.telrinex.gxt.systemconfig.client.view.securitytoken.SecurityTokenView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

/**
 * Presenter for the Security Token panel.
 * 
 * 
 */

public class SecurityTokenPresenter extends SystemConfigCompositePresenter<SecurityTokenView, String> {

	/**
	 * GUI event binder.
	 */
	interface CustomEventBinder extends EventBinder<SecurityTokenPresenter> {
		// Since no further methods are required to be implemented
	}

	/**
	 * CustomEventBinder instance, responsible for handling UI events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * @return the securityTokenMenuPresenter.
	 */
	public SecurityTokenMenuPresenter getSecurityTokenMenuPresenter() {
		return securityTokenMenuPresenter;
	}

	/**
	 * @param securityTokenMenuPresenter the securityTokenMenuPresenter to set.
	 */
	public void setSecurityTokenMenuPresenter(SecurityTokenMenuPresenter securityTokenMenuPresenter) {
		this.securityTokenMenuPresenter = securityTokenMenuPresenter;
	}

	/**
	 * @return the securityTokenGridPresenter.
	 */
	public SecurityTokenGridPresenter getSecurityTokenGridPresenter() {
		return securityTokenGridPresenter;
	}

	/**
	 * @param securityTokenGridPresenter the securityTokenGridPresenter to set.
	 */
	public void setSecurityTokenGridPresenter(SecurityTokenGridPresenter securityTokenGridPresenter) {
		this.securityTokenGridPresenter = securityTokenGridPresenter;
	}

	/**
	 * Presenter for the Security Token Menu panel.
	 */
	private SecurityTokenMenuPresenter securityTokenMenuPresenter;

	/**
	 * Presenter for the Security Token Grid panel.
	 */
	private SecurityTokenGridPresenter securityTokenGridPresenter;

	/**
	 * Both child presenters use this controller and the matching sub-views of this view. The event
	 * handler below reaches the grid through its getter.
	 */
	public SecurityTokenPresenter(SystemConfigController controller, SecurityTokenView view) {
		super(controller, view);
		this.securityTokenMenuPresenter = new SecurityTokenMenuPresenter(controller, view.getSecurityTokenMenuView());
		this.securityTokenGridPresenter = new SecurityTokenGridPresenter(controller, view.getSecurityTokenGridView());
	}

	@Override
	public void bind() {
		super.bind();
	}

	@Override
	public void init(String parameter) {
		// The parameter is not used. Every init fetches the full token list again.
		getAllJWTTokens();
	}

	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Display/Show the security token details in Grid.
	 * 
	 * @param jwtTokens
	 */
	public void loadDataInGrid(List<JWTSecurityTokenDTO> jwtTokens) {
		securityTokenGridPresenter.loadGrid(jwtTokens);
	}

	/**
	 * Invalidate JWT token.
	 * 
	 * @param tokenInvalidationEvent {@link TokenInvalidationEvent} the token invalidation event.
	 */
	@EventHandler
	public void invalidateToken(final TokenInvalidationEvent tokenInvalidationEvent) {
		// The selection is read from the grid view at the moment the event arrives.
		final SecurityTokenGridView securityTokenGridView = getSecurityTokenGridPresenter().getView();
		final List<JWTSecurityTokenDTO> selectedTokens = securityTokenGridView.getGrid().getSelectedModels();
		invalidateToken(selectedTokens);
	}

	/**
	 * Calls RPC service to get all JWT tokens and displays these tokens in grid.
	 */
	public void getAllJWTTokens() {
		// Both callbacks unmask the screen. A new path must do the same, or the screen stays
		// masked.
		ScreenMaskUtility.maskScreen();
		getController().getRpcService().getAllSecurityTokens(new AsyncCallback<List<JWTSecurityTokenDTO>>() {

			@Override
			public void onSuccess(List<JWTSecurityTokenDTO> jwtTokenDTOs) {
				// A null list leaves the old rows in place, because loadGrid ignores null.
				loadDataInGrid(jwtTokenDTOs);
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("token_fetch_failed"), DialogIcon.ERROR);
			}
		});

	}

	/**
	 * Invalidates the list of selected JWT Security Tokens and refreshes the grid.
	 * 
	 * @param selectedTokens {@link List} of {@link JWTSecurityTokenDTO}
	 */

	public void invalidateToken(List<JWTSecurityTokenDTO> selectedTokens) {
		// selectedTokens must not be null. An empty selection shows an error and sends no request.
		if (selectedTokens.isEmpty()) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("no_token_selected"), DialogIcon.ERROR);
		} else {
			ScreenMaskUtility.maskScreen();
			getController().getRpcService().invalidateSecurityTokens(selectedTokens, new AsyncCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean success) {
					ScreenMaskUtility.unmaskScreen();
					// A false result is reported as a failure, not as an exception.
					if (success) {
						Message.display(LocaleDictionary.getConstantValue("info_title"), LocaleDictionary
								.getMessageValue("tokens_successfully_invalidated"));
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("token_invalidation_failed"), DialogIcon.ERROR);
					}
					// The list is fetched again whether or not invalidation succeeded, so the grid
					// shows the server's current tokens. The refetch masks the screen again until
					// it completes.
					getAllJWTTokens();
				}

				@Override
				public void onFailure(Throwable caught) {
					// The list is fetched again after a failed call too, so the grid reflects what
					// the server now holds.
					getAllJWTTokens();
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("token_invalidation_failed"), DialogIcon.ERROR);
				}
			});
		}
	}

}
