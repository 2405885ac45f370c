package com.telrinex.gxt.systemconfig.client.view.oauthclients;

import com.telrinex.gxt.systemconfig.client.presenter.oauthclients.OauthClientPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * {@link OauthClientView} combines the OAuth client menu view and page view; it is a subclass of
 * {@link SystemConfigCompositeView}.
 * 
 */
public class OauthClientView extends SystemConfigCompositeView<OauthClientPresenter> {

	/**
	 * private attribute of {@link OauthClientMenuView}.
	 */
	private OauthClientMenuView oAuthClientMenuView = new OauthClientMenuView();

	/**
	 * private attribute of {@link OauthClientPageView}.
	 */
	private OauthClientPageView oAuthClientPageView = new OauthClientPageView();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		// The same menu instance is returned here and by getOauthClientMenuView, so the layout and
		// any caller of the getter work on one shared widget.
		return oAuthClientMenuView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		// This composite has no bottom panel, so null is returned.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		// The same page instance is returned here and by getOauthClientPageView.
		return oAuthClientPageView;
	}

	/**
	 * @return the oAuthClientMenuView
	 */
	public OauthClientMenuView getOauthClientMenuView() {
		return oAuthClientMenuView;
	}

	/**
	 * @return the oAuthClientPageView
	 */
	public OauthClientPageView getOauthClientPageView() {
		return oAuthClientPageView;
	}
}
