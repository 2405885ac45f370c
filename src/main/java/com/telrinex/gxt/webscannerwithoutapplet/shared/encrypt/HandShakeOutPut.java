/*
 * Serializable holder pairing a code string with a message string, set through the constructor or
 * setters; the no-argument constructor leaves both fields null.
 */
package com.telrinex.gxt.webscannerwithoutapplet.shared.encrypt;

import java.io.Serializable;

public class HandShakeOutPut implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	
	private String message;

	public HandShakeOutPut() {
	}

	public HandShakeOutPut(String code, String string) {
		this.code = code;
		this.message = string;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String string) {
		this.message = string;
	} 
	
	
}
