package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A batch instance document sent to the auto table extraction.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BatchInstanceTableDetails {

	/**
	 * Every property here is a nullable String or object, so NON_NULL leaves out whatever is
	 * unset.
	 */
	@JsonProperty("batchInstanceIdentifier")
	private String batchInstanceIdentifier;

	@JsonProperty("batchClassIdentifier")
	private String batchClassIdentifier;

	@JsonProperty("batchClassName")
	private String batchClassName;

	/**
	 * Kept as given; the path is neither resolved nor checked here.
	 */
	@JsonProperty("batchLocalPath")
	private String batchLocalPath;

	@JsonProperty("batchDocument")
	private BatchDocument batchDocument;

	public String getBatchInstanceIdentifier() {
		return batchInstanceIdentifier;
	}

	public void setBatchInstanceIdentifier(final String batchInstanceIdentifier) {
		this.batchInstanceIdentifier = batchInstanceIdentifier;
	}

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	public void setBatchClassIdentifier(final String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	public String getBatchClassName() {
		return batchClassName;
	}

	public void setBatchClassName(final String batchClassName) {
		this.batchClassName = batchClassName;
	}

	public String getBatchLocalPath() {
		return batchLocalPath;
	}

	public void setBatchLocalPath(final String batchLocalPath) {
		this.batchLocalPath = batchLocalPath;
	}

	public BatchDocument getBatchDocument() {
		return batchDocument;
	}

	public void setBatchDocument(final BatchDocument batchDocument) {
		this.batchDocument = batchDocument;
	}
}
