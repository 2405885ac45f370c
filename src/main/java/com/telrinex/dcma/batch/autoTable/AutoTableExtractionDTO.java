package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request and result of an auto table extraction: the document with its table and rule, the page image and the mode.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AutoTableExtractionDTO implements AutoTableResponseBody {

	/**
	 * Null fields are left out of the JSON (NON_NULL), so a request or result carries only the
	 * parts that are set.
	 */
	@JsonProperty("document")
	private Document document;

	@JsonProperty("imageName")
	private String imageName;

	/**
	 * Jackson writes the constant name, e.g. "AutomatedMode".
	 */
	@JsonProperty("extractionMode")
	private AutoTableModes extractionMode;

	public Document getDocument() {
		return document;
	}

	public void setDocument(final Document document) {
		this.document = document;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(final String imageName) {
		this.imageName = imageName;
	}

	public AutoTableModes getExtractionMode() {
		return extractionMode;
	}

	public void setExtractionMode(final AutoTableModes extractionMode) {
		this.extractionMode = extractionMode;
	}
}
