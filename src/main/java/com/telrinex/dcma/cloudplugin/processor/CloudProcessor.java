package com.telrinex.dcma.cloudplugin.processor;

/**
 * Processor of the cloud plug-in; holds the state shared by the cloud plug-in's models and REST client.
 */
public class CloudProcessor {

	/**
	 * Shared state flag read and inverted by the cloud models and the REST client.
	 */
	public static boolean flag;
}
