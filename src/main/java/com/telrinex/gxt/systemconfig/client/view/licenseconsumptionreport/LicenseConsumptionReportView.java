package com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport;

import com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport.LicenseConsumptionReportPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigCompositeView;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;

/**
 * Licence consumption report screen: the report (licence, consumption and download blocks) in the centre.
 */
public class LicenseConsumptionReportView extends SystemConfigCompositeView<LicenseConsumptionReportPresenter> {

	private final LicenseConsumptionReportMainView licenseConsumptionReportMainView;

	/**
	 * The main view is made once, and the centre-panel getter and
	 * getLicenseConsumptionReportMainView return that same instance.
	 */
	public LicenseConsumptionReportView() {
		super();
		licenseConsumptionReportMainView = new LicenseConsumptionReportMainView();
	}

	@Override
	public SystemConfigInlineView<?> getTopPanelView() {
		// Only the centre panel is used; top and bottom stay empty.
		return null;
	}

	@Override
	public SystemConfigInlineView<?> getCenterPanelView() {
		return licenseConsumptionReportMainView;
	}

	public LicenseConsumptionReportMainView getLicenseConsumptionReportMainView() {
		return licenseConsumptionReportMainView;
	}

	@Override
	public SystemConfigInlineView<?> getBottomPanelView() {
		return null;
	}
}
