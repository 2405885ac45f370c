package com.telrinex.dcma.sdk.machinelearning.extraction.constants;

/**
 * this will hold mathematical constants.
 * 
 * This class cannot be extended.
 * 
 */
public final class MathConstant {

	/**
	 * Prevents instantiation.
	 */
	private MathConstant() {

	}

	/**
	 * Represents PI constant.
	 */
	public static final double PI = 3.141592653589793;

	/**
	 * Represents E constant.
	 */
	public static final double E = 2.7182818284590452354;

	/**
	 * Represents PI in degree.
	 */
	public static final long PI_DEGREE = 180;

	/**
	 * Represents delta.
	 */
	public static final double DELTA = 0.000000001;

	/**
	 * Represents half value.
	 */
	public static final double HALF = 0.5;

	/**
	 * Long constant for zero.
	 */
	public static final long ZERO = 0;

	/**
	 * Long constant for one.
	 */
	public static final long ONE = 1;

	/**
	 * Long constant for minus one.
	 */
	public static final long MINUS_ONE = -1;

	/**
	 * Long constant for two.
	 */
	public static final long TWO = 2;

	/**
	 * Long constant for minus two.
	 */
	public static final long MINUS_TWO = -2;

	/**
	 * Long constant for 90 degree angle.
	 */
	public static final long RIGHT_ANGLE_DEGREES = 90;

	/**
	 * Long constant for 45 degree angle.
	 */
	public static final long HALF_RIGHT_ANGLE_DEGREES = 45;
}
