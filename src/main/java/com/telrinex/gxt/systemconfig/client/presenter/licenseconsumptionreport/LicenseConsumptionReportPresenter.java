/*
 * Top-level presenter for the license consumption report panel. Its constructor builds the main
 * presenter over the view's main sub-view, and both share the same controller. On bind, it passes
 * null to the controller as the bottom panel header.
 */
package com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportView;

/**
 * This is class uses to manage the LicenseConsumption report Panel..
 * @file LicenseConsumptionReportPresenter.java
 * 
 */
public class LicenseConsumptionReportPresenter extends
		SystemConfigCompositePresenter<LicenseConsumptionReportView, String>
{

	private final LicenseConsumptionReportMainPresenter licenseConsumptionReportMainPresenter;

	public LicenseConsumptionReportPresenter(SystemConfigController controller, LicenseConsumptionReportView view){
		super(controller, view);
		// Built in the constructor, so the main presenter exists before bind runs.
		licenseConsumptionReportMainPresenter = new LicenseConsumptionReportMainPresenter(controller,view.getLicenseConsumptionReportMainView());
	}

	@Override
	public void bind()
	{
		controller.setBottomPanelHeader(null);
	}
}
