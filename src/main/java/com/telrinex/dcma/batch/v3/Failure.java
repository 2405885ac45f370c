package com.telrinex.dcma.batch.v3;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

/**
 * Body of a failed response of the version 3 web services: the error code and its message.
 */
@ApiModel(value = "Failure")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Failure implements ResponseBodyV3 {

	/**
	 * Jackson reads the fields directly because getters are switched off, so the JSON names come
	 * only from these annotations.
	 */
	@JsonProperty("code")
	private int code;

	@JsonProperty("message")
	private String message;

	@JsonProperty("details")
	private String details;

	/**
	 * This is for Jackson. It leaves code 0 and the message and details null.
	 */
	public Failure() {
	}

	/**
	 * errorCode must not be null.
	 */
	public Failure(final ErrorCodeV3 errorCode, final String details) {
		this.code = errorCode.getCode();
		this.message = errorCode.getMessage();
		this.details = details;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getDetails() {
		return details;
	}
}
