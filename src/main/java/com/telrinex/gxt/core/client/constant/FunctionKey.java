package com.telrinex.gxt.core.client.constant;

/**
 * A function key pressed on a screen; the key itself is {@link com.telrinex.gxt.core.shared.constant.FunctionKey}.
 */
public class FunctionKey {

	/**
	 * The key pressed.
	 */
	private final com.telrinex.gxt.core.shared.constant.FunctionKey key;

	/**
	 * @param key the key pressed.
	 */
	public FunctionKey(final com.telrinex.gxt.core.shared.constant.FunctionKey key) {
		this.key = key;
	}

	/**
	 * @return the key pressed.
	 */
	public com.telrinex.gxt.core.shared.constant.FunctionKey getKey() {
		return key;
	}

	/**
	 * @return the name of the key, for example "F4".
	 */
	public String getFunctionKeyName() {
		// A null key gives a null name.
		return null == key ? null : key.getFunctionKeyName();
	}
}
