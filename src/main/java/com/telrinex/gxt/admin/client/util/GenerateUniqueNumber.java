package com.telrinex.gxt.admin.client.util;

/**
 * Gives ids that are unique within the running module, for child views added and removed at run time.
 */
public final class GenerateUniqueNumber {

	private static long lastId = 0;

	private GenerateUniqueNumber() {
	}

	/**
	 * @return an id greater than every id given before
	 */
	public static long getUniqueId() {
		final long now = System.currentTimeMillis();
		// Falls back to the last id plus one when the clock has not moved past it: a last id of
		// 1000 and a clock of 1000 give 1001.
		lastId = now > lastId ? now : lastId + 1;
		return lastId;
	}
}
