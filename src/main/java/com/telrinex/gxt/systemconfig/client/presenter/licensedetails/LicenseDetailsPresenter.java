/*
 * Sets up the license details screen: construction creates a presenter for the view's grid, and
 * binding clears the bottom panel header.
 */
package com.telrinex.gxt.systemconfig.client.presenter.licensedetails;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.licensedetails.LicenseDetailsView;

/**
 * Handles logic for LicenseDetailsView.
 */
public class LicenseDetailsPresenter extends SystemConfigCompositePresenter<LicenseDetailsView, String> {

	/**
	 * instance of LicenseDetailsGridPresenter.
	 */
	private LicenseDetailsGridPresenter licenseDetailsGridPresenter;

	/**
	 * @param controller
	 * @param view
	 */
	public LicenseDetailsPresenter(final SystemConfigController controller, final LicenseDetailsView view) {
		super(controller, view);
		// The grid presenter is built once from the view's grid view and kept in a field for the
		// life of this presenter.
		licenseDetailsGridPresenter = new LicenseDetailsGridPresenter(controller, view.getLicenseDetailsGridView());
	}

	/**
	 * Clears the bottom panel header.
	 */
	@Override
	public void bind() {
		// Passing null leaves the bottom panel with no header text.
		controller.setBottomPanelHeader(null);
	}

}
