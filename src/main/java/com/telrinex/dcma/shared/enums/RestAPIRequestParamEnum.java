package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * The enum for the Request Params in the parameter name property for REST API plugin.
 * 
 */
public enum RestAPIRequestParamEnum {

	/** Batch Class Id */
	BATCH_CLASS_ID,
	/** Batch Class Name */
	BATCH_CLASS_NAME,
	/** Batch Instance ID */
	BATCH_INSTANCE_ID,
	/** Document Type */
	DOCUMENT_TYPE;

	/**
	 * API to check a string value whether it is a part of the enum or not.
	 * 
	 * @param keyword {@link String}
	 * @return true if contains, else false.
	 */
	public static boolean isContains(final String keyword) {
		// Exact, case-sensitive name match, so "batch_class_id" and null both give false.
		boolean isContains = false;
		for (RestAPIRequestParamEnum suggestion : RestAPIRequestParamEnum.values()) {
			if (suggestion.name().equals(keyword)) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	/**
	 * API to get String values of the enum.
	 * 
	 * @return List<String>
	 */
	public static List<String> getValuesAsString() {
		// Constant names in declaration order, the same strings isContains accepts.
		List<String> result = new ArrayList<String>();
		for (RestAPIRequestParamEnum suggestion : RestAPIRequestParamEnum.values()) {
			result.add(suggestion.name());
		}
		return result;
	}

}
