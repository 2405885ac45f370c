package com.telrinex.gxt.core.shared;

/**
 * Generates identifiers for models that have no persisted id yet (GWT-translatable).
 */
public class RandomIdGenerator {

	/**
	 * Last identifier given.
	 */
	private static long lastIdentifier = 0;

	/**
	 * @return a new identifier, unique within the running page: based on the current time and always greater than the previous one.
	 */
	public static synchronized long getIdentifier() {
		long identifier = System.currentTimeMillis();
		// Two calls in the same millisecond, or a clock set back, would repeat or lower the value.
		// For example, last 1000 and now 1000 gives 1001.
		if (identifier <= lastIdentifier) {
			identifier = lastIdentifier + 1;
		}
		lastIdentifier = identifier;
		return identifier;
	}
}
