package com.telrinex.gxt.core.client.constant;

/**
 * Browser keyCode values for punctuation keys, which can differ between keyboard layouts.
 */
public class NativeKeyCodes {

	public static final int BACK_SLASH = 220;

	public static final int OPENING_SQUARE_BRACE = 219;

	public static final int CLOSING_SQUARE_BRACE = 221;

	public static final int SINGLE_QUOTE = 222;

	public static final int GREATER_THAN_KEY = 190;

	public static final int LESS_THAN_KEY = 188;
	
	public static final int FORWARD_SLASH = 191;
	
	public static final int SEMI_COLON = 186;
	
	public static final int KEY_TILT = 192;
}
