package com.telrinex.gxt.systemconfig.client.view.securitytoken;

import com.telrinex.gxt.systemconfig.client.presenter.securitytoken.SecurityTokenPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * {@link SecurityTokenView} combines the security token menu view and grid view; it is a subclass of
 * {@link SystemConfigCompositeView}.
 * 
 */
public class SecurityTokenView extends SystemConfigCompositeView<SecurityTokenPresenter> {

	/**
	 * Getter for security token menu view.
	 * 
	 * @return securityTokenMenuView
	 */
	public SecurityTokenMenuView getSecurityTokenMenuView() {
		// The panel getters return whatever view is held at the time, so a view set through these
		// setters is what later layout calls receive.
		return securityTokenMenuView;
	}

	/**
	 * Setter for security token menu view.
	 * 
	 * @param securityTokenMenuView
	 */
	public void setSecurityTokenMenuView(final SecurityTokenMenuView securityTokenMenuView) {
		this.securityTokenMenuView = securityTokenMenuView;
	}

	/**
	 * Getter for security token grid view.
	 * 
	 * @return securityTokenGridView
	 */
	public SecurityTokenGridView getSecurityTokenGridView() {
		return securityTokenGridView;
	}

	/**
	 * Setter for security token grid view.
	 * 
	 * @param securityTokenGridView
	 */
	public void setSecurityTokenGridView(final SecurityTokenGridView securityTokenGridView) {
		this.securityTokenGridView = securityTokenGridView;
	}

	/**
	 * private attribute of SecurityTokenMenuView.
	 */
	private SecurityTokenMenuView securityTokenMenuView;

	/**
	 * private attribute of SecurityTokenGridView.
	 */
	private SecurityTokenGridView securityTokenGridView;

	/**
	 * default constructor for SecurityTokenView to create a UI for it.
	 */
	public SecurityTokenView() {
		// Both views are built eagerly; creating the grid view also starts its first page load.
		securityTokenMenuView = new SecurityTokenMenuView();
		securityTokenGridView = new SecurityTokenGridView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		return securityTokenMenuView;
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
		return securityTokenGridView;
	}
}
