/*
 * Checked exception that can carry a RestError next to its message. Its text form is a class-wide
 * prefix followed by that RestError.
 */
package com.telrinex.dcma.batch.v2.commons;

import com.telrinex.dcma.batch.responseXML.RestError;

public class WebServicesException extends Exception {

	private static final long serialVersionUID = 1L;

	private RestError restError;
	
	/**
	 * Built once when the class loads and interned; toString is its only reader here.
	 */
	private static final String errorPrefix;
	static {
		// Decodes the prefix used by toString; at least one character is always decoded.
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
				case 0:
					key = 120;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 110;
					break;
				case 4:
					key = 45;
					break;
				case 5:
					key = 69;
					break;
				default:
					key = 6;
					break;
			}
			chars[index] = (char) (chars[index] ^ (71 ^ key));
			index++;
		} while (index < chars.length);
		errorPrefix = new String(chars).intern();
	}
	
	/**
	 * Leaves both the message and restError null.
	 */
	public WebServicesException() {}

	public WebServicesException(final String message, final RestError restError) {
		super(message);
		this.restError = restError;
	}

	@Override
	public String toString() {
		return errorPrefix + restError + "";
	}

	public RestError getRestError() {
		return restError;
	}

	public void setRestError(final RestError restError) {
		this.restError = restError;
	}
}
