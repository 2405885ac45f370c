package com.telrinex.gxt.admin.client.i18n;

/**
 * Constant values of the batch class management screens (the texts come from the locale dictionary, see
 * BatchClassConstants.properties).
 */
public final class BatchClassConstants {

	/**
	 * Lowest confidence threshold of a barcode, in percent.
	 */
	public static final Integer CONFIDENCE_MIN_VALUE = 0;

	/**
	 * Highest confidence threshold of a barcode, in percent.
	 */
	public static final Integer CONFIDENCE_MAX_VALUE = 100;

	/**
	 * Confidence multiplying factor of a new fuzzy group.
	 */
	public static final float DEFAULT_WEIGHT = 1.0f;

	/**
	 * Holds only constants. The private constructor keeps the class from being instantiated.
	 */
	private BatchClassConstants() {
	}
}
