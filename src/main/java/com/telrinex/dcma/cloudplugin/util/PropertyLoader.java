package com.telrinex.dcma.cloudplugin.util;

/**
 * Properties of the cloud plug-in; holds the state read by the {@link GenericRestClient}.
 */
public final class PropertyLoader {

	/**
	 * When set, each REST call inverts {@link com.telrinex.dcma.cloudplugin.processor.CloudProcessor#flag}.
	 */
	public static boolean enabled;

	/**
	 * No instances: the class only holds the static switch.
	 */
	private PropertyLoader() {
	}
}
