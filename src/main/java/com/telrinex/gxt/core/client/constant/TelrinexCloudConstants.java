package com.telrinex.gxt.core.client.constant;

public final class TelrinexCloudConstants {

	/**
	 * The private constructor keeps this a holder of constants that is never instantiated.
	 */
	private TelrinexCloudConstants() {

	}

	public static final String CLOUD_IFRAME_CSS = "cloudIFramePanel";
	public static final String PLUGIN_BATCHCLASS_ID_PARAM = "batchClassId";
	public static final String PLUGIN_BATCHCLASS_NAME_PARAM = "batchClassName";
	public static final String CLOUD_CONNECTOR_HOST = "cloudConnectorHost";
	public static final String TOKEN = "hybridPluginMessage";
}
