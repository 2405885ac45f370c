package com.telrinex.gxt.core.shared.constant;

/**
 * The function keys F1 to F12 with their key codes and names.
 */
public enum FunctionKey {

	/**
	 * The codes run consecutively from 112 for F1 to 123 for F12.
	 */
	F1(112), F2(113), F3(114), F4(115), F5(116), F6(117), F7(118), F8(119), F9(120), F10(121), F11(122), F12(123);

	/**
	 * Native key code of the key.
	 */
	private final int keyCode;

	FunctionKey(final int keyCode) {
		this.keyCode = keyCode;
	}

	/**
	 * @return the native key code.
	 */
	public int getKeyCode() {
		return keyCode;
	}

	/**
	 * @return the name of the key, for example "F4".
	 */
	public String getFunctionKeyName() {
		return name();
	}

	/**
	 * @param keyCode native key code.
	 * @return the function key of that code, null if it is none.
	 */
	public static FunctionKey getKeyByCode(final int keyCode) {
		FunctionKey found = null;
		for (FunctionKey key : values()) {
			// Any code outside 112 to 123 gives null.
			if (key.keyCode == keyCode) {
				found = key;
				break;
			}
		}
		return found;
	}

	/**
	 * @param name name of a key, for example "F4" (any case).
	 * @return the function key of that name, null if it is none.
	 */
	public static FunctionKey getKeyByName(final String name) {
		FunctionKey found = null;
		for (FunctionKey key : values()) {
			// The match ignores case, so "f4" finds F4; a null name matches nothing and gives
			// null.
			if (key.name().equalsIgnoreCase(name)) {
				found = key;
				break;
			}
		}
		return found;
	}

	/**
	 * Checks whether the key code is that of a function key other than the excluded ones (keys the browser reserves).
	 * 
	 * @param keyCode native key code.
	 * @param excludedKeys keys not allowed.
	 * @return true if it is an allowed function key.
	 */
	public static boolean checkFunctionKey(final int keyCode, final FunctionKey... excludedKeys) {
		final FunctionKey key = getKeyByCode(keyCode);
		// A code that is not a function key is never allowed, whatever is excluded.
		boolean allowed = null != key;
		// A null or empty exclusion list allows every function key.
		if (allowed && null != excludedKeys) {
			for (FunctionKey excludedKey : excludedKeys) {
				if (key == excludedKey) {
					allowed = false;
					break;
				}
			}
		}
		return allowed;
	}
}
