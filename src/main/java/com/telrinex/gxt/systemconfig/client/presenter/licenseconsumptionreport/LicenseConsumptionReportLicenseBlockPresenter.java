package com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportLicenseBlockView;
import com.google.gwt.event.shared.EventBus;

/**
 * This is class uses to manage the LicenseConsumptionReportLicenseBlockView.
 * @file LicenseConsumptionReportLicenseBlockPresenter.java
 * 
 */
public class LicenseConsumptionReportLicenseBlockPresenter extends SystemConfigInlinePresenter<LicenseConsumptionReportLicenseBlockView>
{

	/**
	 * Instantiates a new License Consumption Report License Block Presenter.
	 * 
	 * @param controller the Controller
	 * @param view the LicenseConsumptionReportLicenseBlockView
	 */
	public LicenseConsumptionReportLicenseBlockPresenter(final SystemConfigController controller, final LicenseConsumptionReportLicenseBlockView view)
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
