/*
 * Lists configuration modules, each with a parameter string and an optional parent, forming a tree
 * where a null parent marks a top-level module. For example, REGEX_GROUP's parent is REGEX_POOL,
 * whose parent is APPLICATION, so following getParentModule from REGEX_GROUP yields REGEX_POOL,
 * then APPLICATION, then null.
 */
package com.telrinex.gxt.systemconfig.client.widget.property;

public enum SystemConfigModules {

	APPLICATION(null, "application"), WORKFLOW_MANAGEMENT(null, "workflow_management"),

	TELRINEX_CLOUD (null , "telrinex_cloud"), 
	/**
	 * A parent constant must be declared before its children, because an enum constant's arguments
	 * cannot refer to a constant declared later.
	 */
	TELRINEX_CLOUD_REGISTER (TELRINEX_CLOUD , "telrinex_cloud_register"),
	TELRINEX_CLOUD_CONFIGURE (TELRINEX_CLOUD , "telrinex_cloud_configure"),
	
	CONNECTION_MANAGER(null, "connection_manager"), LICENESE_DETAILS(null, "license_details"), LICENESE_CONSUMPTION_REPORT(null,
			"license_consumption_report"), REGEX_POOL(APPLICATION, "regex_pool"), GENERATE_KEY(APPLICATION, "generate_application_key"), SESSION_OPTIONS(
			APPLICATION, "session_options_key"), REGEX_BUILDER(APPLICATION, "regex_builder"), REGEX_GROUP(REGEX_POOL,
			"regex_group"), RESOURCE_MANAGEMENT(null,"resource_management"), 
	CURRENCY_CONFIGURATION(null, "currency_configuration"),
	SECURITY_TOKEN(null, "security_token"),
	OAUTH_CLIENT_MANAGEMENT(null, "oauth_client_management");
	
	private String moduleParameter;

	private SystemConfigModules parentModule;

	private SystemConfigModules(SystemConfigModules parentModule, String moduleParameter) {
		this.parentModule = parentModule;
		this.moduleParameter = moduleParameter;
	}

	public String getModuleParameter() {
		return moduleParameter;
	}

	public SystemConfigModules getParentModule() {
		return parentModule;
	}
}
