package com.telrinex.gxt.systemconfig.client.presenter.application.sessionoptions;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.application.sessionoptions.SessionOptionsView;

/**
 * Session options screen: holds the presenters of its menu (Apply, Cancel) and of its page (the grid of options).
 */
public class SessionOptionsPresenter extends SystemConfigCompositePresenter<SessionOptionsView, String> {

	private final SessionOptionsMenuPresenter sessionOptionsMenuPresenter;

	private final SessionOptionsPagePresenter sessionOptionsPagePresenter;

	public SessionOptionsPresenter(final SystemConfigController controller, final SessionOptionsView view) {
		super(controller, view);
		// Each child presenter is built once, with the sub-view held by this screen's view. The
		// page presenter reaches the menu through getSessionOptionsMenuPresenter.
		sessionOptionsMenuPresenter = new SessionOptionsMenuPresenter(controller, view.getSessionOptionsMenuView());
		sessionOptionsPagePresenter = new SessionOptionsPagePresenter(controller, view.getSessionOptionsPageView());
	}

	@Override
	public void bind() {
		// This screen shows no bottom panel header, so a header left by another screen is cleared.
		controller.setBottomPanelHeader(null);
	}

	public SessionOptionsMenuPresenter getSessionOptionsMenuPresenter() {
		return sessionOptionsMenuPresenter;
	}

	public SessionOptionsPagePresenter getSessionOptionsPagePresenter() {
		return sessionOptionsPagePresenter;
	}
}
