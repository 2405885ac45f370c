/*
 * Enum pairing each Box connection kind with an integer code: NEW 1, EXISTING 2.
 */
package com.telrinex.gxt.admin.client.i18n.boxconstants;

public enum BOXConnectionType {

	NEW(1), EXISTING(2);

	int code;

	private BOXConnectionType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
