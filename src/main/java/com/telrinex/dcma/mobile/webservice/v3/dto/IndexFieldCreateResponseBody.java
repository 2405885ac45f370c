package com.telrinex.dcma.mobile.webservice.v3.dto;

import com.telrinex.dcma.batch.v3.SuccessResponseBody;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.util.List;

/**
 * Response body of the index field creation: the index fields created and those that failed.
 * 
 */
@ApiModel(value = "IndexFieldCreateResponse")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class IndexFieldCreateResponseBody extends SuccessResponseBody {

	/**
	 * Index fields created.
	 */
	@JsonProperty("indexFieldsCreated")
	private List<String> indexFieldsCreated;

	/**
	 * Index fields failed.
	 */
	@JsonProperty("indexFieldsFailed")
	private List<IndexFieldsFailed> indexFieldsFailed;

	/**
	 * With getter detection turned off for this class, this annotation is what makes the inherited
	 * message appear as "message" in the JSON.
	 */
	@Override
	@JsonProperty("message")
	public String getMessage() {
		return message;
	}

	public List<String> getIndexFieldsCreated() {
		return indexFieldsCreated;
	}

	public void setIndexFieldsCreated(List<String> indexFieldsCreated) {
		this.indexFieldsCreated = indexFieldsCreated;
	}

	public List<IndexFieldsFailed> getIndexFieldsFailed() {
		return indexFieldsFailed;
	}

	public void setIndexFieldsFailed(List<IndexFieldsFailed> indexFieldsFailed) {
		this.indexFieldsFailed = indexFieldsFailed;
	}

	/**
	 * An index field that failed, with its error message.
	 */
	public static class IndexFieldsFailed {

		/**
		 * This nested class declares no auto-detection settings of its own, so the JSON names come
		 * from these field annotations.
		 */
		@JsonProperty("name")
		private String name;

		@JsonProperty("errorMessage")
		private String errorMessage;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}
}
