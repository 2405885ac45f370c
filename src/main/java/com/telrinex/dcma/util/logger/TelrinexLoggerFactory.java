package com.telrinex.dcma.util.logger;

import org.slf4j.LoggerFactory;

/**
 * Factory of the application's {@link TelrinexLogger}s, backed by slf4j.
 */
public final class TelrinexLoggerFactory {

	private TelrinexLoggerFactory() {
	}

	/**
	 * @param clazz {@link Class} the class that logs
	 * @return {@link TelrinexLogger} the logger named after the class
	 */
	public static TelrinexLogger getLogger(final Class<?> clazz) {
		// The logger is named after the fully qualified class name, without the "script." prefix
		// that ScriptLoggerFactory adds.
		return new TelrinexLogger(LoggerFactory.getLogger(clazz));
	}

	/**
	 * @param name {@link String} the name of the logger
	 * @return {@link TelrinexLogger} the logger of that name
	 */
	public static TelrinexLogger getLogger(final String name) {
		// Each call makes a new wrapper. The wrapper holds nothing but the slf4j logger, so it
		// need not be kept.
		return new TelrinexLogger(LoggerFactory.getLogger(name));
	}
}
