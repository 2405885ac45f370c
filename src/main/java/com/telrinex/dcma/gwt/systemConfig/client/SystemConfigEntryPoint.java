/*
 * GWT entry point for the system configuration page. On load it asks the server whether the user
 * is a super admin. True builds the page, false redirects to access-denied.html, and a failure
 * shows an error dialog. Building the page wraps the controller's view in a RootPanel whose header
 * gets fixed navigation tabs, with the system configuration tab not clickable. The screen is then
 * masked while two asynchronous calls run. One may append a Reports tab, and the other fills in
 * the user name and unmasks the screen.
 */
package com.telrinex.dcma.gwt.systemConfig.client;

import com.telrinex.dcma.gwt.core.client.DCMAEntryPoint;
import com.telrinex.dcma.gwt.core.client.TelrinexAsyncCallback;
import com.telrinex.dcma.gwt.core.client.i18n.LocaleDictionary;
import com.telrinex.dcma.gwt.core.client.i18n.LocaleInfo;
import com.telrinex.dcma.gwt.core.client.ui.ScreenMaskUtility;
import com.telrinex.dcma.gwt.core.client.util.HTMLDomUtil;
import com.telrinex.dcma.gwt.core.client.view.Header;
import com.telrinex.dcma.gwt.core.client.view.RootPanel;
import com.telrinex.dcma.gwt.core.shared.ConfirmationDialogUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.RootLayoutPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>public class SystemConfigEntryPoint extends DCMAEntryPoint<SystemConfigServiceAsync></code> is a entry point class used for
 * loading modules related to System configuration.
 *
 */
public class SystemConfigEntryPoint extends DCMAEntryPoint<SystemConfigServiceAsync> {

	/**
	 * Controller instance.
	 */
	private SystemConfigController systemConfigController = null;

	@Override
	public LocaleInfo createLocaleInfo(final String locale) {
		// Constants and messages are loaded for the custom workflow and batch class management
		// modules as well, because the controller builds those modules' controllers and views
		// inside this page.
		List<String> constantsList = new ArrayList<String>();
		List<String> messagesList = new ArrayList<String>();
		constantsList.add("systemConfigConstants");
		constantsList.add("customWorkflowConstants");
		constantsList.add("batchClassManagementConstants");
		messagesList.add("systemConfigMessages");
		messagesList.add("customWorkflowMessages");
		messagesList.add("batchClassManagementMessages");
		return new LocaleInfo(locale, constantsList, messagesList);
	}

	@Override
	public SystemConfigServiceAsync createRpcService() {
		// GWT.create generates the client proxy for SystemConfigService, which reaches the server
		// at the "systemConfigService" relative path.
		return (SystemConfigServiceAsync) GWT.create(SystemConfigService.class);
	}

	@Override
	public String getHomePage() {
		return "SystemConfig.html";
	}

	@Override
	public void onLoad() {
		checkForSuperAdmin();
	}

	/**
	 * Checks whether the user is super admin.
	 */
	private void checkForSuperAdmin() {
		// The call returns at once, so the page title below is set before the super admin answer
		// arrives.
		rpcService
		.isSuperAdmin(new TelrinexAsyncCallback<Boolean>() {

			@Override
			public void onSuccess(final Boolean result) {
				if (result) {
					loadSystemConfigModule();
				} else {
					// Replacing the location swaps out the current page without adding a browser
					// history entry.
					Window.Location.replace("access-denied.html");
				}
			}

			@Override
			public void customFailure(final Throwable throwable) {
				ConfirmationDialogUtil.showConfirmationDialog(LocaleDictionary.get().getConstantValue("errorFetchingData"),
						LocaleDictionary.get().getConstantValue("error_title"), true);
			}
		});
		HTMLDomUtil.setContentByTagName("title", LocaleDictionary.get().getConstantValue("system_config_title"));
	}

	/**
	 * Loads System configuration module.
	 */
	private void loadSystemConfigModule() {
		LayoutPanel layoutPanel = new LayoutPanel();
		// The controller and its views are created only after the server confirms super admin
		// rights.
		systemConfigController = new SystemConfigController(eventBus, rpcService);
		layoutPanel.add(systemConfigController.createView());
		RootPanel rootPanel = new RootPanel(layoutPanel, rpcService);
		final Header header = rootPanel.getHeader();
		header.setEventBus(eventBus);
		// Tabs are indexed in the order they are added: batch class 0, batch instance 1, folder 2,
		// system configuration 3.
		header.addTab(LocaleDictionary.get().getConstantValue("batch_class_management_tab_label"), "BatchClassManagement.html", false);
		header.addTab(LocaleDictionary.get().getConstantValue("batch_instance_management_tab_label"), "BatchInstanceManagement.html",
				false);
		header.addTab(LocaleDictionary.get().getConstantValue("folder_management_tab_label"), "FolderManager.html", false);
		header.addNonClickableTab(LocaleDictionary.get().getConstantValue("system_config_tab_label"), "SystemConfig.html");

		// The mask is removed only by the user name callback, on success or failure. The reporting
		// call does not unmask.
		ScreenMaskUtility.maskScreen();
		// A Reports tab, if added, arrives later and is appended after index 3, so selecting tab 3
		// still selects system configuration.
		isReportingEnabled(header);
		header.getTabBar().selectTab(3);

		addUserNameToRootPanel(header);
		// The fully assembled root panel is attached to the page last.
		RootLayoutPanel.get().add(rootPanel);
	}

	/**
	 * Adds user name to root panel's header.
	 * 
	 * @param header {@link Header}
	 */
	private void addUserNameToRootPanel(final Header header) {
		// Each branch unmasks the screen, so a failed lookup does not leave the page blocked.
		rpcService.getUserFullName(new TelrinexAsyncCallback<String>() {
			@Override
			public void onSuccess(final String userName) {
				header.setUserName(userName);
				ScreenMaskUtility.unmaskScreen();
			}


			@Override
			public void customFailure(final Throwable throwable) {
				ScreenMaskUtility.unmaskScreen();
				ConfirmationDialogUtil.showConfirmationDialog(LocaleDictionary.get().getConstantValue("error_in_getting_username"),
						LocaleDictionary.get().getConstantValue("error_title"), true);
			}
		});
	}


	/**
	 * Checks if reporting is enabled or not.
	 *
	 * @param header {@link Header}.
	 */
	private void isReportingEnabled(final Header header) {
		// This call uses a plain AsyncCallback, so failures are handled in onFailure rather than
		// through customFailure. On failure only the error dialog is shown and no Reports tab is
		// added.
		rpcService.isReportingEnabled(new AsyncCallback<Boolean>() {

			@Override
			public void onFailure(final Throwable throwable) {
				ConfirmationDialogUtil.showConfirmationDialog(LocaleDictionary.get().getConstantValue("errorFetchingData"),
						LocaleDictionary.get().getConstantValue("error_title"), true);
			}

			@Override
			public void onSuccess(final Boolean isReportingEnabled) {
				if (isReportingEnabled) {
					header.addTab(LocaleDictionary.get().getConstantValue("reports_tab_label"), "Reporting.html", false);
				}
			}
		});
	}

}
