/*
 * Maps a system-configuration module constant to the composite presenter that the passed
 * controller supplies for it. The single static method keeps no state, so each call returns
 * whatever the controller's getter returns at that moment. Several modules resolve to null, and
 * callers must handle that case.
 */
package com.telrinex.gxt.systemconfig.client.widget;

import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.widget.property.SystemConfigModules;

public class SystemConfigTreeNodesFactory {

	/**
	 * Returns null for APPLICATION, WORKFLOW_MANAGEMENT, REGEX_POOL and TELRINEX_CLOUD, and for
	 * any constant without a case. The warning suppression keeps such gaps silent. A null module
	 * throws NullPointerException at the switch.
	 */
	@SuppressWarnings("incomplete-switch")
	public static SystemConfigCompositePresenter<?, String> getModuleSpecificPresenter(final SystemConfigModules systemConfigModule,
			SystemConfigController controller) {
		SystemConfigCompositePresenter<?, String> presenter = null;
		// The switch reads the constant's ordinal, so modules added to the enum without a case
		// here fall through to the initial null.
		switch (systemConfigModule) {
			case APPLICATION:
				presenter = null;
				break;
			case WORKFLOW_MANAGEMENT:
				presenter = null;
				break;
			case CONNECTION_MANAGER:
				presenter = controller.getConnectionsCompositePresenter();
				break;
			case LICENESE_DETAILS:
				presenter = controller.getLicenseDetailsPresenter();
				break;
			case LICENESE_CONSUMPTION_REPORT:
				presenter = controller.getLicenseConsumptionReportPresenter();
				break;
			case REGEX_POOL:
				presenter = null;
				break;
			case REGEX_BUILDER:
				presenter = controller.getRegexBuilderPresenter();
				break;
			case REGEX_GROUP:
				// REGEX_GROUP, the child of REGEX_POOL in the module tree, is served by the
				// controller's regex pool presenter, while REGEX_POOL itself gets null.
				presenter =controller.getRegexPoolPresenter();
				break;
			case GENERATE_KEY:
				presenter = controller.getApplicationKeyPresenter();
				break;
			case SESSION_OPTIONS:
				presenter = controller.getSessionOptionsPresenter();
				break;
			case RESOURCE_MANAGEMENT:
				presenter = controller.getResourceManagementPresenter();
				break;
			case OAUTH_CLIENT_MANAGEMENT:
				presenter = controller.getoAuthClientPresenter();
				break;
			case TELRINEX_CLOUD:
				presenter = null;
				break;
			case CURRENCY_CONFIGURATION:
				presenter = controller.getCurrencyConfigurationPresenter();
				break;
			case TELRINEX_CLOUD_REGISTER:
				// The two cloud child modules get their own presenters, while their parent
				// TELRINEX_CLOUD gets none.
				presenter = controller.getCloudRegistrationPresenter();
				break;
			case TELRINEX_CLOUD_CONFIGURE:
				presenter = controller.getCloudConfigurePresenter();
				break;
			case SECURITY_TOKEN:
				presenter = controller.getSecurityTokenPresenter();
				break;
			
		}
		return presenter;
	}
}
