package com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportLicenseDetailsView;
import com.google.gwt.event.shared.EventBus;

/**
 * This is class uses to manage the LicenseDetails in LicenseConsumptionReport flow.
 * @file LicenseConsumptionReportLicenseDetailsPresenter.java
 * 
 */
public class LicenseConsumptionReportLicenseDetailsPresenter extends
		SystemConfigInlinePresenter<LicenseConsumptionReportLicenseDetailsView>
{

	/**
	 * Instantiates a new LicenseConsumptionReportLicenseDetails Presenter.
	 * @param controller the System Config Controller
	 * @param view the LicenseConsumptionReportLicenseDetails View
	 */
	public LicenseConsumptionReportLicenseDetailsPresenter(final SystemConfigController controller,
	        final LicenseConsumptionReportLicenseDetailsView view)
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
