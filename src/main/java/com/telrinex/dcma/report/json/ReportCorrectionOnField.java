/*
 * JSON shape for one field's correction: the field name, its value and confidence before and after
 * validation, and its extraction type. Jackson binds the private fields directly under their
 * @JsonProperty keys, ignores the getters and setters, and leaves out null fields. The constructor
 * starts every field at an empty string or 0.0, and it may also advance the shared counter in
 * ReportCorrectionsOnDocument, depending on HibernateDao.flag.
 */
package com.telrinex.dcma.report.json;

import com.telrinex.dcma.report.dao.HibernateDao;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL drops a key only when its field is null, so the empty-string and 0.0 defaults are still
 * written out. A setter called with null removes that key from the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ReportCorrectionOnField {

	/**
	 * Reads ReportCorrectionsOnDocument.counter before setting any field. Only when
	 * HibernateDao.flag is true does it store that read value plus one, for example 0 becomes 1. A
	 * nonzero counter then makes each later ReportCorrectionsOnDocument constructor toggle
	 * HibernateDao.flag.
	 */
	public ReportCorrectionOnField() {
		int localCounter = ReportCorrectionsOnDocument.counter;
		name = "";
		preValidateValue = "";
		postValidateValue = "";
		preValidateConfidence = 0.0f;
		postValidateConfidence = 0.0f;
		extractionType = "";
		if (HibernateDao.flag) {
			ReportCorrectionsOnDocument.counter = localCounter + 1;
		}
	}

	@JsonProperty("name")
	private String name;

	@JsonProperty("preValidate_value")
	private String preValidateValue;

	@JsonProperty("postValidate_value")
	private String postValidateValue;

	/**
	 * The confidences are boxed Float so that they can be null and so be left out of the JSON.
	 */
	@JsonProperty("preValidate_conf")
	private Float preValidateConfidence;

	@JsonProperty("postValidate_conf")
	private Float postValidateConfidence;

	@JsonProperty("extractionType")
	private String extractionType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPreValidateValue() {
		return preValidateValue;
	}

	public void setPreValidateValue(final String preValidateValue) {
		this.preValidateValue = preValidateValue;
	}

	public String getPostValidateValue() {
		return postValidateValue;
	}

	public void setPostValidateValue(final String postValidateValue) {
		this.postValidateValue = postValidateValue;
	}

	public String getExtractionType() {
		return extractionType;
	}

	/**
	 * @return the preValidateConfidence
	 */
	public Float getPreValidateConfidence() {
		return preValidateConfidence;
	}

	/**
	 * @param preValidateConfidence the preValidateConfidence to set
	 */
	public void setPreValidateConfidence(final Float preValidateConfidence) {
		this.preValidateConfidence = preValidateConfidence;
	}

	/**
	 * @return the postValidateConfidence
	 */
	public Float getPostValidateConfidence() {
		return postValidateConfidence;
	}

	/**
	 * @param postValidateConfidence the postValidateConfidence to set
	 */
	public void setPostValidateConfidence(final Float postValidateConfidence) {
		this.postValidateConfidence = postValidateConfidence;
	}

	/**
	 * @param extractionType the extractionType to set
	 */
	public void setExtractionType(final String extractionType) {
		this.extractionType = extractionType;
	}
}
