package com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportConsumptionBlockView;
import com.google.gwt.event.shared.EventBus;

/**
 * This is class uses to manage the LicenseConsumption.
 * @file LicenseConsumptionReportConsumptionBlockPresenter.java
 * 
 */
public class LicenseConsumptionReportConsumptionBlockPresenter extends SystemConfigInlinePresenter<LicenseConsumptionReportConsumptionBlockView>
{

	/**
	 * Instantiates a new License Consumption Report Consumption Block Presenter.
	 * 
	 * @param controller the Controller
	 * @param view the LicenseConsumptionReportConsumptionBlockView
	 */
	public LicenseConsumptionReportConsumptionBlockPresenter(final SystemConfigController controller,
	        final LicenseConsumptionReportConsumptionBlockView view)
	{
		super(controller, view);
	}

	/**
	 * This block only shows data the view already holds, so there is nothing to bind.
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
