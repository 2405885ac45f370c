package com.telrinex.dcma.batch.constant;

/**
 * A configuration property of a plugin (implemented by the enums of the plugins' properties). Its key is the name under which
 * the batch class keeps the property's value.
 */
public interface PluginProperty {

	/**
	 * @return {@link String} name of the property in the batch class plugin configuration.
	 */
	String getPropertyKey();
}
