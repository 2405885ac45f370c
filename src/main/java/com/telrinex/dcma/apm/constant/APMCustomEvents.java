package com.telrinex.dcma.apm.constant;

/**
 * Custom events sent to application performance monitoring.
 */
public enum APMCustomEvents {

	/**
	 * getEventName() hands out these names, e.g. "UserLoginEvent", not the constant names.
	 */
	USER_LOGIN_EVENT("UserLoginEvent"), BATCH_PROCESSING_EVENT("BatchProcessingEvent");

	/**
	 * Name of the event as monitoring shows it.
	 */
	private final String eventName;

	APMCustomEvents(final String eventName) {
		this.eventName = eventName;
	}

	/**
	 * @return {@link String} name of the event as monitoring shows it
	 */
	public String getEventName() {
		return eventName;
	}
}
