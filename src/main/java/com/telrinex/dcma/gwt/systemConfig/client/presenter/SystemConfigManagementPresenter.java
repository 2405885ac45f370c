package com.telrinex.dcma.gwt.systemConfig.client.presenter;

import com.telrinex.dcma.gwt.systemConfig.client.SystemConfigController;
import com.telrinex.dcma.gwt.systemConfig.client.view.SystemConfigManagementView;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.i18n.LocaleInfo;
import com.telrinex.gxt.systemconfig.client.SystemConfigService;
import com.telrinex.gxt.systemconfig.client.SystemConfigServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

/**
 * Presenter of the main view of the system configuration page. It builds the system configuration screens (application
 * key, session options, currencies, cloud, licence details and consumption report, OAuth clients, resources, security
 * tokens) with their own controller, event bus and RPC service, and puts them into the view.
 */
public class SystemConfigManagementPresenter {

	/**
	 * Dictionaries of the texts of the system configuration screens.
	 */
	private static final String CONSTANTS = "systemConfigConstants";

	private static final String MESSAGES = "systemConfigMessages";

	private final SystemConfigController controller;

	private final SystemConfigManagementView view;

	/**
	 * Controller of the system configuration screens.
	 */
	private final com.telrinex.gxt.systemconfig.client.controller.SystemConfigController systemConfigScreensController;

	/**
	 * @param controller {@link SystemConfigController} of the page
	 * @param view {@link SystemConfigManagementView}
	 */
	public SystemConfigManagementPresenter(final SystemConfigController controller, final SystemConfigManagementView view) {
		this.controller = controller;
		this.view = view;
		view.setPresenter(this);
		// The dictionaries are created in the constructor, so they exist before the callback below
		// builds the screens.
		LocaleDictionary.create(new LocaleInfo(com.google.gwt.i18n.client.LocaleInfo.getCurrentLocale().getLocaleName(), CONSTANTS,
				MESSAGES));
		// GWT.create makes the RPC proxy of the screens through deferred binding. It is separate
		// from the page's rpcService.
		final SystemConfigServiceAsync screensRpcService = GWT.create(SystemConfigService.class);
		// The screens get their own SimpleEventBus, so their events never reach the HandlerManager
		// of the page, and the other way round.
		systemConfigScreensController = new com.telrinex.gxt.systemconfig.client.controller.SystemConfigController(new SimpleEventBus(),
				screensRpcService);
		// As the entry points of the screens do, the screens are built once the settings of the screens (user, groups, e.g. the
		// roles offered to the OAuth clients) are read.
		screensRpcService.getUIContext(new AsyncCallback<Map<String, String>>() {

			@Override
			public void onSuccess(final Map<String, String> uiContext) {
				// The context is set before createView, so the screens read the values sent by the
				// server and not the defaults.
				DCMAEntryPoint.TelrinexUIContext.set(uiContext);
				// Until the server answers, one way or the other, the view stays empty.
				view.setSystemConfigScreens(systemConfigScreensController.createView());
			}

			@Override
			public void onFailure(final Throwable caught) {
				// The screens still load, with the defaults of the context.
				view.setSystemConfigScreens(systemConfigScreensController.createView());
			}
		});
	}

	public SystemConfigController getController() {
		return controller;
	}

	public SystemConfigManagementView getView() {
		return view;
	}

	public com.telrinex.gxt.systemconfig.client.controller.SystemConfigController getSystemConfigScreensController() {
		return systemConfigScreensController;
	}
}
