package com.telrinex.dcma.core.common;

/**
 * Marks a service of the application that runs in the background (folder monitor, script service, licence server...).
 */
public interface TelrinexService {

	/**
	 * @return true when the service is switched on; a service that has a switch in its settings overrides this
	 */
	default boolean isServiceEnabled() {
		// Every service counts as enabled unless it overrides this method.
		return true;
	}
}
