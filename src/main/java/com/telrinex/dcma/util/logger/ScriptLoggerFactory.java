package com.telrinex.dcma.util.logger;

import org.slf4j.LoggerFactory;

/**
 * Factory of the loggers used by scripts and script plug-ins. Their loggers are kept under the "script." name space so
 * that their output can be routed apart from the application's own.
 */
public final class ScriptLoggerFactory {

	/**
	 * Prefix of the names of the script loggers.
	 */
	private static final String SCRIPT_LOGGER_PREFIX = "script.";

	private ScriptLoggerFactory() {
	}

	/**
	 * @param clazz {@link Class} the script class that logs
	 * @return {@link TelrinexLogger} the logger of the script
	 */
	public static TelrinexLogger getLogger(final Class<?> clazz) {
		// The name becomes, for example, "script.com.example.Invoice", so configuring the "script"
		// logger covers every script at once.
		return new TelrinexLogger(LoggerFactory.getLogger(SCRIPT_LOGGER_PREFIX + clazz.getName()));
	}

	/**
	 * @param name {@link String} the name of the script logger
	 * @return {@link TelrinexLogger} the logger of the script
	 */
	public static TelrinexLogger getLogger(final String name) {
		// The prefix is added to the name as given, so a name that already starts with "script."
		// gets it twice.
		return new TelrinexLogger(LoggerFactory.getLogger(SCRIPT_LOGGER_PREFIX + name));
	}
}
