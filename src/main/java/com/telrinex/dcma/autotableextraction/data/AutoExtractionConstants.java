/*
 * Holds fixed thresholds and counts used by auto table extraction as static fields, and blocks
 * instantiation: the private constructor always throws a DCMAException whose message is built once
 * in the static initializer.
 */
package com.telrinex.dcma.autotableextraction.data;

import com.telrinex.dcma.core.DCMAException;

/**
 * This class contains constants used in the auto data table extraction.
 */
public final class AutoExtractionConstants {

	public static final int REQUIRED_TEXT_LINES_FOR_EDGE = 4;

	public static final int MINIMUM_COLUMNS_IN_TABLE = 3;

	public static final int THRESHOLD_MAX_GAP_BW_TWO_SPAN = 60;

	public static final int THRESHOLD_ALIGNMENT = 10;

	public static final int COL_DIFF = 110;
	
	public static int usageCounter;

	/**
	 * private constructor
	 */
	private AutoExtractionConstants() throws DCMAException {
		// Static initialization runs before any constructor call, so the message field is already
		// assigned when this throws, even under reflective construction.
		throw new DCMAException(constructionErrorMessage);
	}
	
	private static final String constructionErrorMessage;

	// The message is stored XOR-encoded and decoded once on class load.
	static {
		char[] chars = "".toCharArray();
		// Each character is XORed with a key picked by its index modulo 7, so the seven keys
		// repeat in a cycle.
		for (int index = 0; index < chars.length; index++) {
			int keyValue;
			switch (index % 7) {
				case 0:
					keyValue = 81;
					break;
				case 1:
					keyValue = 13;
					break;
				case 2:
					keyValue = 60;
					break;
				case 3:
					keyValue = 68;
					break;
				case 4:
					keyValue = 112;
					break;
				case 5:
					keyValue = 92;
					break;
				default:
					keyValue = 105;
					break;
			}
			chars[index] = (char) (chars[index] ^ keyValue);
		}
		constructionErrorMessage = new String(chars).intern();
	}
}
