package com.telrinex.gxt.foldermanager.client;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.core.client.ui.widget.util.HTMLDomUtil;
import com.telrinex.gxt.foldermanager.client.controller.FolderManagementController;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.RootLayoutPanel;

/**
 * Entry point of the folder manager module.
 */
public class FolderManager extends DCMAEntryPoint<FolderManagerServiceAsync> {

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// Names of this module's constants and messages bundles, as read by LocaleDictionary.
		return new LocaleInfo(locale, "folderManagerConstants", "folderManagerMessages");
	}

	@Override
	public FolderManagerServiceAsync createRpcService() {
		// GWT.create builds the RPC proxy. The servlet path comes from @RemoteServiceRelativePath
		// on FolderManagerService.
		return GWT.create(FolderManagerService.class);
	}

	@Override
	public String getHomePage() {
		return "FolderManager.html";
	}

	@Override
	public void onLoad() {
		final FolderManagementController controller = new FolderManagementController(eventBus, rpcService);
		RootLayoutPanel.get().add(controller.createView());
		// The page title is read from the module constants, so it follows the locale.
		HTMLDomUtil.setContentByTagName("title", LocaleDictionary.getConstantValue("folder_manager_title"));
	}
}
