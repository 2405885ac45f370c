package com.telrinex.gxt.batchinstance.client;

import com.telrinex.gxt.batchinstance.client.view.BatchInstanceManagementView;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.RootLayoutPanel;

/**
 * Entry point of the batch instance management module.
 */
public class BatchInstanceManagement extends DCMAEntryPoint<BatchInstanceManagementServiceAsync> {

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// These names must match the constants and messages bundles of the module.
		return new LocaleInfo(locale, "batchInstanceConstants", "batchInstanceMessages");
	}

	@Override
	public BatchInstanceManagementServiceAsync createRpcService() {
		return GWT.create(BatchInstanceManagementService.class);
	}

	@Override
	public String getHomePage() {
		// Must match the host page of the module.
		return "BatchInstanceManagement.html";
	}

	@Override
	public void onLoad() {
		RootLayoutPanel.get().add(new BatchInstanceManagementView(rpcService));
		HTMLDomUtil.setContentByTagName("title", LocaleDictionary.getConstantValue("batch_instance_management_title"));
	}
}
