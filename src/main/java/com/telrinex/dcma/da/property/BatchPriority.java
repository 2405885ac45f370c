package com.telrinex.dcma.da.property;

/**
 * Priority bands of batches: a priority from 1 (most urgent) to 100 (lowest) falls in one band.
 */
public enum BatchPriority {

	/**
	 * The bands are contiguous and do not overlap, so each priority from 1 to 100 falls in exactly
	 * one band. For example, 50 is HIGH and 51 is MEDIUM.
	 */
	URGENT(1, 25), HIGH(26, 50), MEDIUM(51, 75), LOW(76, 100);

	/**
	 * Lowest priority value of the band.
	 */
	private final int lowerLimit;

	/**
	 * Highest priority value of the band.
	 */
	private final int upperLimit;

	BatchPriority(final int lowerLimit, final int upperLimit) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
	}

	/**
	 * @return int lowest priority value of the band
	 */
	public int getLowerLimit() {
		return lowerLimit;
	}

	/**
	 * @return int highest priority value of the band
	 */
	public int getUpperLimit() {
		return upperLimit;
	}

	/**
	 * @param priority int
	 * @return the band holding the priority, null when it is out of range
	 */
	public static BatchPriority getBatchPriority(final int priority) {
		// Both limits are inclusive. Zero, negative values and values above 100 match no band and
		// give null.
		BatchPriority found = null;
		for (final BatchPriority batchPriority : values()) {
			if (priority >= batchPriority.lowerLimit && priority <= batchPriority.upperLimit) {
				found = batchPriority;
				break;
			}
		}
		return found;
	}
}
