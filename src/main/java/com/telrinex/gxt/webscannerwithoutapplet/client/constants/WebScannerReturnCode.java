/*
 * Maps numeric scanner start results to constants with a text description, and looks up a constant
 * from a raw code.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.constants;

public enum WebScannerReturnCode {

	SUCCESS(200, "Scanner start successful"), 
	IMPRINTER_CONFIGURATION_ERROR(101, "Error while configuring imprinter"), 
	ENDORSER_CONFIGURATION_ERROR(102, "Error while configuring endorser"), 
	ERROR(100, "Error"), 
	LOCKED_SCANNER(103, "Scanner locked by another user");

	private int code;
	private String description;
	
	private WebScannerReturnCode(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Walks all constants and keeps the last match; the codes are distinct, so 103 gives
	 * LOCKED_SCANNER, while a code with no constant, such as 404, returns null.
	 */
	public static WebScannerReturnCode getValueForReturnCode(final int code) {
		WebScannerReturnCode result = null;
		for (WebScannerReturnCode returnCode : WebScannerReturnCode.values()) {
			if (returnCode.getCode() == code) result = returnCode;
		}
		return result;
	}
}
