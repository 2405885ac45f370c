/*
 * Holds a request to update the document types of one batch class, checked by bean validation. A
 * static initializer decodes a packed string into the three public message constants, so they are
 * set once, when the class loads.
 */
package com.telrinex.dcma.mobile.webservice.v3.dto.documentType;

import com.telrinex.dcma.batch.annotation.BatchClassID;
import com.telrinex.dcma.batch.annotation.NotBlank;
import com.telrinex.dcma.batch.v3.RequestBodyV3;
import com.telrinex.dcma.mobile.webservice.v3.dto.ParamDocumentType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "DocumentTypeUpdateRequestBody")
public class DocumentTypeUpdateRequestBody implements RequestBodyV3 {

	public static final String BATCH_CLASS_IDENTIFIER_INCORRECT;

	public static final String UPDATE_TYPE_MISSING;

	public static final String DOCUMENT_TYPES_MISSING;

	/**
	 * Both checks share one message, so a blank identifier and a rejected identifier read the same
	 * to the caller.
	 */
	@NotBlank(message = "Please provide valid batchClassIdentifier")
	@BatchClassID(message = "Please provide valid batchClassIdentifier")
	private String batchClassIdentifier;

	/**
	 * Valid cascades the checks into each ParamDocumentType, while NotNull rejects a missing list
	 * but not an empty one.
	 */
	@ApiModelProperty(value = "List of document-types details to be updated", required = true)
	@NotNull(message = "Please provide documentTypes to be updated")
	@Valid
	private List<ParamDocumentType> documentTypes;

	// Decodes the message constants: length-prefixed chunks, each XORed with a repeating 7-value key.
	static {
		String[] decoded = new String[3];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		int chunkLength = 42;
		// Starting at -1 makes the loop's first increment land on 0, and later increments skip
		// each length character. For example, after chunk 0..41, start is 42, that character is
		// read as the next length, and the next chunk begins at 43.
		int start = -1;
		while (true) {
			start++;
			char[] chars = encoded.substring(start, start + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				// The key restarts at index 0 of each chunk.
				switch (index % 7) {
					case 0:
						mask = 108;
						break;
					case 1:
						mask = 125;
						break;
					case 2:
						mask = 30;
						break;
					case 3:
						mask = 69;
						break;
					case 4:
						mask = 36;
						break;
					case 5:
						mask = 88;
						break;
					default:
						mask = 23;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
			}
			decoded[count++] = new String(chars).intern();
			if ((start += chunkLength) < length) {
				chunkLength = encoded.charAt(start);
				continue;
			}
			break;
		}
		// Chunk order differs from declaration order: the second chunk feeds this constant and the
		// first feeds DOCUMENT_TYPES_MISSING.
		BATCH_CLASS_IDENTIFIER_INCORRECT = decoded[1];
		DOCUMENT_TYPES_MISSING = decoded[0];
		UPDATE_TYPE_MISSING = decoded[2];
	}

	/**
	 * Hidden from the generated API model, but still validated.
	 */
	@ApiModelProperty(hidden = true)
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Setter for {@link DocumentTypeUpdateRequestBody#batchClassIdentifier}.
	 * 
	 * @param batchClassIdentifier the batchClassIdentifier to set.
	 */
	public void setBatchClassIdentifier(String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	@ApiModelProperty(required = true)
	public List<ParamDocumentType> getDocumentTypes() {
		return documentTypes;
	}

	/**
	 * Setter for {@link DocumentTypeUpdateRequestBody#documentTypes}.
	 * 
	 * @param documentTypes the documentTypes to set.
	 */
	public void setDocumentTypes(List<ParamDocumentType> documentTypes) {
		this.documentTypes = documentTypes;
	}

}
