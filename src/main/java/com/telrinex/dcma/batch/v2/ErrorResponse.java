/*
 * Carries an error reply as JSON with Cause, Custom_Code and More_Info keys, which Jackson reads
 * straight from the fields because getters and setters are hidden from it. A shared static string
 * array is also kept on the class.
 */
package com.telrinex.dcma.batch.v2;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ErrorResponse implements ResponseBodyV2 {

	@JsonProperty("Cause")
	private String cause;
	
	@JsonProperty("Custom_Code")
	private int customCode;
	
	@JsonProperty("More_Info")
	private String infoUrl;

	static {
		// At class load, a three-slot array is put in place whenever none has been set yet.
		String[] pageBuffer = ErrorResponse.getBuffer();
		if (pageBuffer == null) {
			setBuffer(new String[3]);
		}
	}
	
	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public int getCode() {
		return customCode;
	}

	public void setCode(int customCode) {
		this.customCode = customCode;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public static void setBuffer(String[] buffer) {
		ErrorResponse.buffer = buffer;
	}

	public static String[] getBuffer() {
		return buffer;
	}

	/**
	 * This declaration has no initializer, so it does not overwrite the array set by the static
	 * block above.
	 */
	private static String[] buffer;
}
