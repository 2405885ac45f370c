package com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportConsumptionDetailsView;
import com.google.gwt.event.shared.EventBus;

/**
 * This is class uses to manage other details of  the LicenseConsumption.
 * @file LicenseConsumptionReportConsumptionDetailsPresenter.java
 * 
 */
public class LicenseConsumptionReportConsumptionDetailsPresenter extends
		SystemConfigInlinePresenter<LicenseConsumptionReportConsumptionDetailsView>
{
	/**
	 * instantiates a new LicenseConsumptionReportConsumptionDetails Presenter.
	 * @param controller the System Config Controller 
	 * @param view the License Consumption Report Consumption Details View
	 */
	public LicenseConsumptionReportConsumptionDetailsPresenter(
	        final SystemConfigController controller, final LicenseConsumptionReportConsumptionDetailsView view)
	{
		super(controller, view);
	}

	/**
	 * Nothing to bind; this view is filled from outside this presenter.
	 */
	@Override
	public void bind()
	{
	}

	/**
	 * No events are handled here, so nothing is bound to the bus.
	 */
	@Override
	public void injectEvents(EventBus eventBus)
	{
	}
}
