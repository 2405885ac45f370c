package com.telrinex.dcma.batch.v3;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

/**
 * Body of a successful response of the version 3 web services: a message, extended by the operations that return more.
 */
@ApiModel(value = "SuccessResponseBody")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SuccessResponseBody implements ResponseBodyV3 {

	/**
	 * Serialized from the field, since getters are ignored. Subclasses add their own annotated
	 * fields.
	 */
	@JsonProperty("message")
	protected String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}
}
