/*
 * Serializes the outcome of an index field rule update as JSON: the inherited message, the
 * document type names that were updated, and a name and error pair for each one that failed.
 * Jackson reads the fields directly, and the nested type holds one failure entry.
 */
package com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule;

import com.telrinex.dcma.batch.v3.SuccessResponseBody;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "IFRResponseBody")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonPropertyOrder({ "message", "documentTypesUpdated", "documentTypesFailed" })
public class IFRResponseBody extends SuccessResponseBody {

    /**
     * The list of document types that were successfully updated.
     */
    @ApiModelProperty(value = "List of document types updated in the request")
    @JsonProperty(value = "documentTypesUpdated")
    private List<String> documentTypesUpdated;

    /**
     * The list of document types that failed.
     */
    @JsonProperty(value = "documentTypesFailed")
    @ApiModelProperty(value = "List of document types that failed to update")
    private List<DocumentTypesFailed> documentTypesFailed;

    // Returns the message field inherited from SuccessResponseBody. Its explicit @JsonProperty
    // makes Jackson use it as the message property even though getter auto-detection is off.
    @Override
    @JsonProperty(value = "message")
    @ApiModelProperty(value = "Response message")
    public String getMessage() {
        return message;
    }

    public List<String> getDocumentTypesUpdated() {
        return documentTypesUpdated;
    }

    // Stores the caller's list reference as is, so later changes to that list show up in the
    // response.
    public void setDocumentTypesUpdated(final List<String> documentTypesUpdated) {
        this.documentTypesUpdated = documentTypesUpdated;
    }

    public List<DocumentTypesFailed> getDocumentTypesFailed() {
        return documentTypesFailed;
    }

    // Same as for the updated list: the reference is kept, not copied.
    public void setDocumentTypesFailed(final List<DocumentTypesFailed> documentTypesFailed) {
        this.documentTypesFailed = documentTypesFailed;
    }

    /**
     * Inner class for document type that failed to update.
     */
    @JsonPropertyOrder({ "name", "errorMessage" })
    static public class DocumentTypesFailed {

        /**
         * The document type name.
         */
        @JsonProperty(value = "name")
        private String name;

        /**
         * The error message.
         */
        @JsonProperty(value = "errorMessage")
        private String errorMessage;

        // The nested type has no JsonAutoDetect, so Jackson's defaults apply. The annotated fields
        // and these public accessors map to the same name and errorMessage properties.
        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(final String errorMessage) {
            this.errorMessage = errorMessage;
        }

    }

}
