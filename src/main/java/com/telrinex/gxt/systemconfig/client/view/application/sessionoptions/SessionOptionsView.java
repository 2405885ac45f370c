package com.telrinex.gxt.systemconfig.client.view.application.sessionoptions;

import com.telrinex.gxt.systemconfig.client.presenter.application.sessionoptions.SessionOptionsPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Get views for menu bar and body.
 * 
 */
public class SessionOptionsView extends SystemConfigCompositeView<SessionOptionsPresenter> {
	
	/**
	 * Menu bar for session options.
	 */
	private SessionOptionsMenuView sessionOptionsMenuView;
	
	/**
	 * page view for session options.
	 */
	private SessionOptionsPageView sessionOptionsPageView;
	
	/**
	 * Create an instance of class.
	 */
	public SessionOptionsView() {
		super();
		sessionOptionsMenuView = new SessionOptionsMenuView();
		// Both child views are built here, so the getters below never return null after
		// construction.
		sessionOptionsPageView = new SessionOptionsPageView();
	}
	
	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		// The menu bar with Apply and Cancel goes in the top panel.
		return sessionOptionsMenuView;
	}
	
	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		// This view has no bottom panel, so null is returned for it.
		return null;
	}
	
	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		// The session options grid goes in the center panel.
		return sessionOptionsPageView;
	}
	
	/**
	 * Gets session options menu view.
	 */
	public SessionOptionsMenuView getSessionOptionsMenuView() {
		return sessionOptionsMenuView;
	}
	
	/**
	 * Gets session options page view.
	 */
	public SessionOptionsPageView getSessionOptionsPageView() {
		return sessionOptionsPageView;
	}
}
