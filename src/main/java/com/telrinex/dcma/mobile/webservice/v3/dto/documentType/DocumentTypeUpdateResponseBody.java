package com.telrinex.dcma.mobile.webservice.v3.dto.documentType;

import com.telrinex.dcma.batch.v3.SuccessResponseBody;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel(value = "DocumentTypeUpdateResponse")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class DocumentTypeUpdateResponseBody extends SuccessResponseBody {

	@JsonProperty("documentTypesUpdated")
	private List<String> documentTypesUpdated;

	@JsonProperty("documentTypesFailed")
	private List<DocumentTypesFailed> documentTypesFailed;

	@Override
	@JsonProperty("message")
	public String getMessage() {
		return message;
	}

	/**
	 * getter for {@link DocumentTypeUpdateResponseBody#documentTypesUpdated}.
	 * 
	 * @return the documentTypesUpdated.
	 */
	public List<String> getDocumentTypesUpdated() {
		return documentTypesUpdated;
	}

	/**
	 * Setter for {@link DocumentTypeUpdateResponseBody#documentTypesUpdated}.
	 * 
	 * @param documentTypesUpdated the documentTypesUpdated to set.
	 */
	public void setDocumentTypesUpdated(List<String> documentTypesUpdated) {
		this.documentTypesUpdated = documentTypesUpdated;
	}

	/**
	 * getter for {@link DocumentTypeUpdateResponseBody#documentTypesFailed}.
	 * 
	 * @return the documentTypesFailed.
	 */
	public List<DocumentTypesFailed> getDocumentTypesFailed() {
		return documentTypesFailed;
	}

	/**
	 * Setter for {@link DocumentTypeUpdateResponseBody#documentTypesFailed}.
	 * 
	 * @param documentTypesFailed the documentTypesFailed to set.
	 */
	public void setDocumentTypesFailed(List<DocumentTypesFailed> documentTypesFailed) {
		this.documentTypesFailed = documentTypesFailed;
	}

	public static class DocumentTypesFailed {

		@JsonProperty("name")
		private String name;

		@JsonProperty("errorMessage")
		private String errorMessage;

		/**
		 * Getter for {@link DocumentTypesFailed#name}.
		 * 
		 * @return the name.
		 */
		public String getName() {
			return name;
		}

		/**
		 * Setter for {@link DocumentTypesFailed#name}.
		 * 
		 * @param name the name to set.
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Getter for {@link DocumentTypesFailed#errorMessage}.
		 * 
		 * @return the errorMessage.
		 */
		public String getErrorMessage() {
			return errorMessage;
		}

		/**
		 * Setter for {@link DocumentTypesFailed#errorMessage}.
		 * 
		 * @param errorMessage the errorMessage to set.
		 */
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}
}
