/*
 * Stores an extracted string with its value type, plus originalValue, which equals and hashCode
 * ignore. Two instances are equal when both value and value type match. The word count is derived
 * from value on first request and then cached, and isMultiWord is built on that count.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.util.EqualUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.Serializable;

/**
 * This class is used for storing the extracted value and its value type.
 *
 */
public class ExtractedData implements Serializable {

	private static final long serialVersionUID = -4045110524952532127L;

	private String value;
	private ValueTypeDto valueType;
	
	private String originalValue;
	
	/**
	 * -1 means the count has not been computed yet.
	 */
	private int wordCount = -1;

	/**
	 * @return the originalValue
	 */
	public String getOriginalValue() {
		return originalValue;
	}

	/**
	 * @param originalValue the originalValue to set
	 */
	public void setOriginalValue(String originalValue) {
		this.originalValue = originalValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ValueTypeDto getValueType() {
		return valueType;
	}

	public void setValueType(ValueTypeDto valueType) {
		this.valueType = valueType;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		// With a null value the hash is 0 whatever the type.
		if (value != null) {
			result += prime * value.hashCode();
			// This multiplies the partial hash by one plus the type hash, e.g. value hash 2 and
			// type hash 3 give 62, then 62 + 62*3 = 248.
			result += result * (valueType == null ? 0 : valueType.hashCode());
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result;

		if (obj instanceof ExtractedData) {
			ExtractedData anotherExtractedData = (ExtractedData) obj;

			result = EqualUtil.isEqual(value, anotherExtractedData.getValue());
			result = result && EqualUtil.isEqual(valueType, anotherExtractedData.getValueType());
		} else {
			result = super.equals(obj);
		}
		return result;
	}
	
	public int getWordCount() {
		// Splits on single spaces, so "a b" counts 2 but "a  b" counts 3 because of the empty
		// token between the spaces. A null or empty value keeps -1, and once a count is set it
		// stays the same even if setValue later replaces value.
		if (wordCount == -1 && !StringUtil.isNullOrEmpty(value)) {
			wordCount = value.split(" ").length;
		}
		
		return wordCount;
	}

	public boolean isMultiWord() {
		// Both -1 (no value) and 1 give false.
		return getWordCount() > 1;
	}
}
