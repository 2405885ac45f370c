/*
 * JSON root for one batch: its identifier, batch class id and name, and the list of per-document
 * corrections. Jackson binds the fields directly under short keys such as bc_id and ignores the
 * accessors.
 */
package com.telrinex.dcma.report.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ReportCorrectionsOnBatch {

	/**
	 * The three string keys default to empty strings, so they are always written unless a setter
	 * stores null.
	 */
	@JsonProperty("identifier")
	private String batchIdentifier = "";

	@JsonProperty("bc_id")
	private String batchClassId = "";

	@JsonProperty("bc_name")
	private String batchClassName = "";

	/**
	 * This list has no default, so a batch whose list is never set is written without a documents
	 * key. The setter keeps the caller's list reference.
	 */
	@JsonProperty("documents")
	private List<ReportCorrectionsOnDocument> reportsDataCorrectionForDocs;

	public String getBatchIdentifier() {
		return batchIdentifier;
	}

	public void setBatchIdentifier(final String batchIdentifier) {
		this.batchIdentifier = batchIdentifier;
	}

	public String getBatchClassId() {
		return batchClassId;
	}

	public void setBatchClassId(String batchClassId) {
		this.batchClassId = batchClassId;
	}

	public String getBatchClassName() {
		return batchClassName;
	}

	public void setBatchClassName(String batchClassName) {
		this.batchClassName = batchClassName;
	}

	public List<ReportCorrectionsOnDocument> getReportsDataCorrectionForDocs() {
		return reportsDataCorrectionForDocs;
	}

	public void setReportsDataCorrectionForDocs(final List<ReportCorrectionsOnDocument> reportsDataCorrectionForDocs) {
		this.reportsDataCorrectionForDocs = reportsDataCorrectionForDocs;
	}

	/**
	 * Jackson uses this no-argument constructor when it reads JSON.
	 */
	public ReportCorrectionsOnBatch() {

	}

	/**
	 * Sets only the identifier; the batch class id and name stay empty and the document list stays
	 * null.
	 */
	public ReportCorrectionsOnBatch(final String batchIdentifier) {
		this.batchIdentifier = batchIdentifier;
	}
}
