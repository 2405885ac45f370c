package com.telrinex.dcma.util.logger;

import org.slf4j.Logger;
import org.slf4j.helpers.MessageFormatter;

/**
 * Logger of the application. Hands the messages on to an slf4j {@link Logger}. The message parts passed to a log call are
 * joined into one message; a message that holds "{}" place holders gets the following parts put in their place. A
 * {@link Throwable} given first, or last, is logged with its stack trace.
 */
public class TelrinexLogger {

	/**
	 * The slf4j logger doing the work.
	 */
	private final Logger logger;

	/**
	 * @param logger {@link Logger} the slf4j logger to hand the messages to
	 */
	public TelrinexLogger(final Logger logger) {
		this.logger = logger;
	}

	/**
	 * @return {@link String} the name of this logger
	 */
	public String getName() {
		return logger.getName();
	}

	public boolean isTraceEnabled() {
		return logger.isTraceEnabled();
	}

	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return logger.isInfoEnabled();
	}

	public boolean isWarnEnabled() {
		return logger.isWarnEnabled();
	}

	public boolean isErrorEnabled() {
		return logger.isErrorEnabled();
	}

	/**
	 * A trailing Throwable is logged with its stack trace and, when other parts come before it,
	 * left out of the text. A Throwable passed alone gives its getMessage as the text and is also
	 * logged with its stack trace.
	 */
	public void trace(final Object... messages) {
		// The level is checked first so the parts are neither joined nor formatted when the level
		// is off.
		if (logger.isTraceEnabled()) {
			logger.trace(buildMessage(messages), lastThrowable(messages));
		}
	}

	public void trace(final Throwable throwable, final Object... messages) {
		if (logger.isTraceEnabled()) {
			logger.trace(buildMessage(messages), throwable);
		}
	}

	public void debug(final Object... messages) {
		if (logger.isDebugEnabled()) {
			logger.debug(buildMessage(messages), lastThrowable(messages));
		}
	}

	public void debug(final Throwable throwable, final Object... messages) {
		if (logger.isDebugEnabled()) {
			logger.debug(buildMessage(messages), throwable);
		}
	}

	public void info(final Object... messages) {
		if (logger.isInfoEnabled()) {
			logger.info(buildMessage(messages), lastThrowable(messages));
		}
	}

	public void info(final Throwable throwable, final Object... messages) {
		if (logger.isInfoEnabled()) {
			logger.info(buildMessage(messages), throwable);
		}
	}

	public void warn(final Object... messages) {
		if (logger.isWarnEnabled()) {
			logger.warn(buildMessage(messages), lastThrowable(messages));
		}
	}

	public void warn(final Throwable throwable, final Object... messages) {
		if (logger.isWarnEnabled()) {
			logger.warn(buildMessage(messages), throwable);
		}
	}

	public void error(final Object... messages) {
		if (logger.isErrorEnabled()) {
			logger.error(buildMessage(messages), lastThrowable(messages));
		}
	}

	public void error(final Throwable throwable, final Object... messages) {
		if (logger.isErrorEnabled()) {
			logger.error(buildMessage(messages), throwable);
		}
	}

	/**
	 * Joins the message parts. A throwable given as the last part (after at least one other part) is left out here, it is
	 * logged with its stack trace instead.
	 * 
	 * @param messages {@link Object}[] the message parts
	 * @return {@link String} the message
	 */
	private static String buildMessage(final Object[] messages) {
		String message;
		// A null or empty parts array logs an empty message.
		if (null == messages || messages.length == 0) {
			message = "";
		} else {
			int count = messages.length;
			// The trailing Throwable is dropped from the parts only when it is not the only part.
			if (count > 1 && null != lastThrowable(messages)) {
				count--;
			}
			final Object first = messages[0];
			// Placeholders are filled only when the first part is a String holding "{}" and at
			// least one more part remains. For example ("Read {} of {}", 3, 10) gives "Read 3 of
			// 10". Surplus parts are left out, and unfilled "{}" stay as they are.
			if (count > 1 && first instanceof String && ((String) first).contains("{}")) {
				final Object[] arguments = new Object[count - 1];
				System.arraycopy(messages, 1, arguments, 0, count - 1);
				message = MessageFormatter.arrayFormat((String) first, arguments).getMessage();
			} else {
				// Without placeholders the parts are joined with no separator: ("Read ", 3, "
				// pages") gives "Read 3 pages", and a null part prints "null".
				final StringBuilder builder = new StringBuilder();
				for (int index = 0; index < count; index++) {
					final Object part = messages[index];
					// A Throwable in the middle of the parts shows only its message, or "null"
					// when it has none.
					builder.append(part instanceof Throwable ? String.valueOf(((Throwable) part).getMessage()) : String.valueOf(part));
				}
				message = builder.toString();
			}
		}
		return message;
	}

	/**
	 * @param messages {@link Object}[] the message parts
	 * @return {@link Throwable} the last part when it is a throwable, else null
	 */
	private static Throwable lastThrowable(final Object[] messages) {
		Throwable throwable = null;
		if (null != messages && messages.length > 0 && messages[messages.length - 1] instanceof Throwable) {
			throwable = (Throwable) messages[messages.length - 1];
		}
		return throwable;
	}
}
