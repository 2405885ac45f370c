package com.telrinex.gxt.systemconfig.client.view.licensedetails;

import com.telrinex.gxt.systemconfig.client.presenter.licensedetails.LicenseDetailsPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Licence details screen: the grid of licence properties in the centre.
 */
public class LicenseDetailsView extends SystemConfigCompositeView<LicenseDetailsPresenter> {

	private final LicenseDetailsGridView licenseDetailsGridView;

	/**
	 * The grid view is made once, and the same instance is returned by the centre-panel getter and
	 * getLicenseDetailsGridView.
	 */
	public LicenseDetailsView() {
		super();
		licenseDetailsGridView = new LicenseDetailsGridView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		// Only the centre panel is used; top and bottom stay empty.
		return null;
	}

	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		return licenseDetailsGridView;
	}

	public LicenseDetailsGridView getLicenseDetailsGridView() {
		return licenseDetailsGridView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		return null;
	}
}
