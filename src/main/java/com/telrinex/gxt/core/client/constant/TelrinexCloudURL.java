/*
 * Holds fixed cloud path strings per destination; three are relative paths and one is an absolute
 * address.
 */
package com.telrinex.gxt.core.client.constant;

public enum TelrinexCloudURL {
	PLUGIN_CONFIGURE("/cloud-ui/#/plugin"), REGISTER(
			"https://register.service.example/#/register"), CONFIGURE("/cloud-ui/#/"), CLOUD_SERVICE(
			"/telrinex-cloud-client");
	private String cloudURL;

	private TelrinexCloudURL(String cloudURL) {
		this.cloudURL = cloudURL;
	}

	/**
	 * Returns the string exactly as declared.
	 */
	public String getCloudURL() {
		return cloudURL;
	}

}
