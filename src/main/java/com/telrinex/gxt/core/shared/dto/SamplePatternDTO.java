package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

/**
 * Holder of the sample pattern value map.
 */
public class SamplePatternDTO implements IsSerializable {

	/**
	 * Null until set. The keys and values are passed through as given.
	 */
	private Map<String, String> patternValueMap;

	/**
	 * Instantiates a new sample pattern DTO.
	 */
	public SamplePatternDTO() {
	}

	/**
	 * May return null.
	 */
	public Map<String, String> getPatternValueMap() {
		return patternValueMap;
	}

	/**
	 * Sets the pattern value map.
	 * 
	 * @param patternValueMap
	 *            the patternValueMap
	 */
	public void setPatternValueMap(final Map<String, String> patternValueMap) {
		this.patternValueMap = patternValueMap;
	}

}
