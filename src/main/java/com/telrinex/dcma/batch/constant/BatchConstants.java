package com.telrinex.dcma.batch.constant;

/**
 * Constants of the batch XML, the hOCR XML and the plugins that work on them.
 */
public final class BatchConstants {

	/**
	 * Private and empty, so this holder of constants is never instantiated; the final class also
	 * cannot be extended.
	 */
	private BatchConstants() {
	}

	/**
	 * Value of a plugin switch that is turned on.
	 */
	public static final String ON = "ON";

	/**
	 * Value with which float values (confidences) of new batch XML elements start.
	 */
	public static final float DEFAULT_FLOAT_INITIALIZIATION_VALUE = 0.0f;

	/**
	 * End of the name of the hOCR XML file of a page.
	 */
	public static final String HOCRXMLEXTENSION = "_HOCR.xml";

	/**
	 * Element of the hOCR XML that holds the signature of the plugin that generated it.
	 */
	public static final String HOCR_SIGNATURE_ELEMENT = "Signature";

	/**
	 * Name of the key value page process plugin.
	 */
	public static final String KV_PAGE_PROCESS_PLUGIN = "KV_PAGE_PROCESS";

	/**
	 * Name of the Box export plugin.
	 */
	public static final String BOX_PLUGIN_NAME = "BOX_EXPORT_PLUGIN";
}
