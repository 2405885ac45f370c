package com.telrinex.dcma.batch.v2;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class DocumentLevelField {
	
	/** Field to store name. */
	@JsonProperty("Name")
	private String name;
	
	/** Field to store value. */
	@JsonProperty("Value")
	private String value;
	
	/** Field to store confidence. */
	@JsonProperty("Confidence")
	private Float confidence;
	
	/** Field to store OcrConfidenceThreshold. */
	@JsonProperty("OcrConfidenceThreshold")
	private Float ocrConfidenceThreshold;
	
	/** Field to store ocrConfidence. */
	@JsonProperty("OcrConfidence")
	private Float ocrConfidence;
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * @return the confidence
	 */
	public Float getConfidence() {
		return confidence;
	}

	/**
	 * @param confidence
	 *            the confidence to set
	 */
	public void setConfidence(final Float confidence) {
		this.confidence = confidence;
	}

	/**
	 * @return the ocrConfidenceThreshold
	 */
	public Float getOcrConfidenceThreshold() {
		return ocrConfidenceThreshold;
	}

	/**
	 * @param ocrConfidenceThreshold
	 *            the ocrConfidenceThreshold to set
	 */
	public void setOcrConfidenceThreshold(final Float ocrConfidenceThreshold) {
		this.ocrConfidenceThreshold = ocrConfidenceThreshold;
	}

	/**
	 * @return the ocrConfidence
	 */
	public Float getOcrConfidence() {
		return ocrConfidence;
	}

	/**
	 * @param ocrConfidence
	 *            the ocrConfidence to set
	 */
	public void setOcrConfidence(final Float ocrConfidence) {
		this.ocrConfidence = ocrConfidence;
	}
}
