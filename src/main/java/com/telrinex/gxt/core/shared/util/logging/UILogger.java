package com.telrinex.gxt.core.shared.util.logging;

import com.telrinex.gxt.core.shared.util.StringUtil;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * UILogger extending Logger to provide custom logging for the UI.
 */
public final class UILogger extends Logger {

	/**
	 * Instance of UILogger.
	 */
	private static UILogger LOGGER = null;

	/**
	 * Instantiates a new UILogger instance.
	 * 
	 * @param name name
	 * @param resourceBundleName resourceBundleName
	 */
	protected UILogger(final String name, final String resourceBundleName) {
		super(name, resourceBundleName);
	}

	/**
	 * Public method to return UILogger instance.
	 * 
	 * @return UILogger instance
	 */
	public static final synchronized UILogger getLogger() {
		// Because the method is synchronized, the null check and the creation run as one step, so
		// concurrent first calls still create only one instance.
		if (null == LOGGER) {
			// With a null resource bundle name, messages are logged exactly as given and are never
			// looked up for localization.
			LOGGER = new UILogger("Telrinex-UI-Logger", null);
			LogManager.getLogManager().addLogger(LOGGER);
		}
		return LOGGER;
	}

	/**
	 * Error (<code>Level.SEVERE</code>)
	 * 
	 * @param msg log messages
	 */
	public void error(final Object... msg) {
		// Each argument is joined into one message before logging. Calls with only String
		// arguments resolve to the more specific String overloads below.
		log(Level.SEVERE, StringUtil.concatenate(msg));
	}

	/**
	 * Debug
	 * 
	 * @param msg log messages
	 */
	public void debug(final Object... msg) {
		// Debug output maps to FINE, so whether it appears depends on the level set for this
		// logger.
		log(Level.FINE, StringUtil.concatenate(msg));
	}

	/**
	 * Info
	 * 
	 * @param msg log messages
	 */
	public void info(final Object... msg) {
		log(Level.INFO, StringUtil.concatenate(msg));
	}

	/**
	 * Warn
	 * 
	 * @param msg log messages
	 */
	public void warn(final Object... msg) {
		log(Level.WARNING, StringUtil.concatenate(msg));
	}

	/**
	 * Error (<code>Level.SEVERE</code>)
	 * 
	 * @param msg log messages
	 */
	public void error(final String... msg) {
		log(Level.SEVERE, StringUtil.concatenate(msg));
	}

	/**
	 * Debug (<code>Level.FINE</code>)
	 * 
	 * @param msg log messages
	 */
	public void debug(final String... msg) {
		log(Level.FINE, StringUtil.concatenate(msg));
	}

	/**
	 * Info (<code>Level.INFO</code>)
	 * 
	 * @param msg log messages
	 */
	public void info(final String... msg) {
		log(Level.INFO, StringUtil.concatenate(msg));
	}

	/**
	 * Warn (<code>Level.WARNING</code>)
	 * 
	 * @param msg log messages
	 */
	public void warn(final String... msg) {
		log(Level.WARNING, StringUtil.concatenate(msg));
	}
}
