package com.telrinex.gxt.reporting.client;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.RootLayoutPanel;

/**
 * Entry point of the reporting module: builds the {@link ReportingController} and shows the reports tree with its frame.
 */
public class Reporting extends DCMAEntryPoint<ReportingServiceAsync> {

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// Names of the constants and messages bundles of this module; LocaleDictionary lookups
		// such as reporting_title read from them.
		return new LocaleInfo(locale, "reportingConstants", "reportingMessages");
	}

	@Override
	public ReportingServiceAsync createRpcService() {
		return GWT.create(ReportingService.class);
	}

	@Override
	public String getHomePage() {
		return "Reporting.html";
	}

	@Override
	public void onLoad() {
		final ReportingController controller = new ReportingController(eventBus, rpcService);
		RootLayoutPanel.get().add(controller.createView());
		// Set after the view is added; the page title comes from the module's constants.
		HTMLDomUtil.setContentByTagName("title", LocaleDictionary.getConstantValue("reporting_title"));
	}
}
