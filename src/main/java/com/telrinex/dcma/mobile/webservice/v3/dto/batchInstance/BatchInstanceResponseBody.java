/*
 * Wraps one batch instance's details in a success response for Jackson to serialize. Fields are
 * auto-detected and plain getters and setters are not, so the JSON keys come from the field
 * annotations and the explicitly annotated message getter.
 */
package com.telrinex.dcma.mobile.webservice.v3.dto.batchInstance;

import com.telrinex.dcma.batch.v3.SuccessResponseBody;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

@ApiModel(value = "BatchInstanceResponseBody")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class BatchInstanceResponseBody extends SuccessResponseBody {

	/**
	 * Serialized under the key batchInstance rather than under the field name.
	 */
	@JsonProperty("batchInstance")
	private BatchInstanceResponse batchInstanceResponse;

	/**
	 * The explicit JsonProperty makes Jackson emit the inherited message even though getter
	 * auto-detection is off.
	 */
	@Override
	@JsonProperty("message")
	public String getMessage() {
		return message;
	}
	
	/**
	 * Getter for {@link BatchInstanceResponseBody#batchInstanceResponse}.
	 * 
	 * @return the batchInstanceResponse.
	 */
	public BatchInstanceResponse getBatchInstanceResponse() {
		return batchInstanceResponse;
	}

	/**
	 * Setter for {@link BatchInstanceResponseBody#batchInstanceResponse}.
	 * 
	 * @param batchInstanceResponse the batchInstanceResponse to set.
	 */
	public void setBatchInstanceResponse(BatchInstanceResponse batchInstanceResponse) {
		this.batchInstanceResponse = batchInstanceResponse;
	}
}
