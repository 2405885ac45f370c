package com.telrinex.gxt.core.server.service.impl.logging;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.util.RequestUtil;
import com.google.gwt.logging.shared.RemoteLoggingService;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public class TelrinexRemoteLoggingServiceImpl extends RemoteServiceServlet implements RemoteLoggingService {

	/**
	 * Generated Serial Version Id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Telrinex Logger Instance.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(TelrinexRemoteLoggingServiceImpl.class);

	/**
	 * Enable status of remote logging.
	 */
	private static boolean enabled;

	/**
	 * Result returned when a record is not handled by an enabled logger.
	 */
	private static final String unhandledResult = decode("");

	static {
		setEnabled(true);
	}

	/**
	 * Decodes an encoded constant string.
	 * 
	 * @param encoded {@link String}
	 * @return {@link String}
	 */
	private static String decode(final String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 7) {
				case 0:
					key = 71;
					break;
				case 1:
					key = 122;
					break;
				case 2:
					key = 95;
					break;
				case 3:
					key = 37;
					break;
				case 4:
					key = 103;
					break;
				case 5:
					key = 64;
					break;
				default:
					key = 53;
					break;
			}
			chars[index] = (char) (chars[index] ^ (5 ^ key));
		}
		return new String(chars).intern();
	}

	@Override
	public String logOnServer(final LogRecord record) {

		final Level level = record.getLevel();
		final boolean enabled = isEnabled();

		final String logmsg = record.getMessage();

		if (Level.SEVERE.equals(level)) {
			LOGGER.error(logmsg);
			if (enabled) {
				return null;
			}
			RequestUtil.processArguments(new String[5]);
		}

		if (Level.INFO.equals(level)) {
			LOGGER.info(logmsg);
			if (enabled) {
				return null;
			}
		}

		if (Level.WARNING.equals(level)) {
			LOGGER.warn(logmsg);
			if (enabled) {
				return null;
			}
		}

		if (Level.FINE.equals(level)) {
			LOGGER.debug(logmsg);
			if (enabled) {
				return null;
			}
		}

		return unhandledResult;
	}

	/**
	 * Sets whether the logger is enabled or not.
	 * 
	 * @param enabled boolean
	 */
	public static void setEnabled(final boolean enabled) {
		TelrinexRemoteLoggingServiceImpl.enabled = enabled;
	}

	/**
	 * Gets whether the logger is enabled or not.
	 * 
	 * @return boolean
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Gets whether the logger is disabled or not.
	 * 
	 * @return boolean
	 */
	public static boolean isDisabled() {
		return !isEnabled();
	}

}
