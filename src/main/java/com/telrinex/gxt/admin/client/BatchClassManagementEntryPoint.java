package com.telrinex.gxt.admin.client;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.RootLayoutPanel;

/**
 * Entry point of the batch class management (module gxt-admin, host page BatchClassManagement.html): it creates the
 * batch class management controller and shows its layout, which starts with the list of batch classes.
 */
public class BatchClassManagementEntryPoint extends DCMAEntryPoint<BatchClassManagementServiceAsync> {

	private BatchClassManagementController controller;

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// Locale info naming this module's constants and messages bundles.
		return new LocaleInfo(locale, "batchClassConstants", "batchClassMessages");
	}

	@Override
	public BatchClassManagementServiceAsync createRpcService() {
		// GWT.create generates the client proxy that sends these calls to the server.
		return GWT.create(BatchClassManagementService.class);
	}

	@Override
	public String getHomePage() {
		return "BatchClassManagement.html";
	}

	@Override
	public void onLoad() {
		// eventBus and rpcService are inherited from DCMAEntryPoint.
		controller = new BatchClassManagementController(eventBus, rpcService);
		// The controller's view fills the root layout panel of the host page.
		RootLayoutPanel.get().add(controller.createView());
	}
}
