package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of RegexConfidence transferred between the screens and the server.
 */
public class RegexConfidenceDTO implements IsSerializable {

	/**
	 * confidence.
	 */
	private float confidence;

	/**
	 * regexPattern.
	 */
	private String regexPattern;

	/**
	 * @return the confidence.
	 */
	public float getConfidence() {
		// Defaults to 0.0 when never set. No range is enforced on the value.
		return confidence;
	}

	/**
	 * @param confidence the confidence to set.
	 */
	public void setConfidence(final float value) {
		this.confidence = value;
	}

	/**
	 * @return the regexPattern.
	 */
	public String getRegexPattern() {
		return regexPattern;
	}

	/**
	 * @param regexPattern the regexPattern to set.
	 */
	public void setRegexPattern(final String value) {
		this.regexPattern = value;
	}

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public RegexConfidenceDTO() {
	}

	/**
	 * @param regexPattern the regular expression.
	 * @param confidence the confidence of the expression.
	 */
	public RegexConfidenceDTO(final String regexPattern, final float confidence) {
		// The no-argument constructor leaves the pattern null and the confidence 0.0, while this
		// one sets both.
		this.regexPattern = regexPattern;
		this.confidence = confidence;
	}
}
