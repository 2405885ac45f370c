/*
 * Builds the OAuth client screen from two child presenters, one for the action menu and one for
 * the client grid page, each given the matching subview of the composite view. Binding only clears
 * the bottom panel header.
 */
package com.telrinex.gxt.systemconfig.client.presenter.oauthclients;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.oauthclients.OauthClientView;

/**
 * Handles logic for OauthClientView.
 */
public class OauthClientPresenter extends SystemConfigCompositePresenter<OauthClientView, String> {

	/**
	 * instance of OauthClientMenuPresenter.
	 */
	private OauthClientMenuPresenter oAuthClientMenuPresenter;

	/**
	 * instance of OauthClientPagePresenter.
	 */
	private OauthClientPagePresenter oAuthClientPagePresenter;
	
	/**
	 * @param controller
	 * @param view
	 */
	public OauthClientPresenter(final SystemConfigController controller, final OauthClientView view) {
		super(controller, view);
		oAuthClientMenuPresenter = new OauthClientMenuPresenter(controller, view.getOauthClientMenuView());
		// Creating the page presenter also loads the role list into its view right away.
		oAuthClientPagePresenter = new OauthClientPagePresenter(controller, view.getOauthClientPageView()); 
	}

	/**
	 * Clears the bottom panel header.
	 */
	@Override
	public void bind() {
		// Passing null leaves the bottom panel without a header; the child presenters are not
		// bound from here.
		controller.setBottomPanelHeader(null);
	}

}
