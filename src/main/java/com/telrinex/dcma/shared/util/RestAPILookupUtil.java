/*
 * Parses, builds and checks REST lookup URLs whose dynamic parameters are written as ${name}
 * placeholders. One regular expression finds the placeholders. Decoding strips the wrapper from a
 * single parameter, encoding adds it, and URL scanning collects each distinct placeholder.
 * Validation swaps each placeholder for fixed text so the rest can be checked as a plain http,
 * https, ftp or file URL, then checks the names it found against an allowed list.
 */
package com.telrinex.dcma.shared.util;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RestAPILookupUtil {

	/**
	 * String REGEX_PLACEHOLDER.
	 */
	public static final String REGEX_PLACEHOLDER = "\\$\\{(\\s*[^}]*)\\}";

	/**
	 * String REGEX_FLAT_URL.
	 */
	public static final String REGEX_FLAT_URL = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

	/**
	 * String PLACEHOLDER_START.
	 */
	public static final String REST_PARAM_PLACEHOLDER_START = "${";

	/**
	 * String PLACEHOLDER_END.
	 */
	public static final String REST_PARAM_PLACEHOLDER_END = "}";

	/**
	 * String REST_API_GRID_MAPPING_REMOVE_CHAR.
	 */
	public static final String REST_API_GRID_MAPPING_REMOVE_CHAR = "\u2013";

	/**
	 * String REST_API_GRID_MAPPING_ADD_CHAR.
	 */
	public static final String REST_API_GRID_MAPPING_ADD_CHAR = "+";

	/**
	 * String REST_API_URL_PLACEHOLDER.
	 */
	public static final String REST_API_URL_PLACEHOLDER = "PLACEHOLDER";

	/**
	 * 
	 * @param restParameter
	 * @return String
	 */
	public static String getDecodedRestAPIParam(final String restParameter) {
		String result = restParameter;
		if (!StringUtils.isNullOrEmpty(restParameter) && restParameter.startsWith(REST_PARAM_PLACEHOLDER_START)
				&& restParameter.endsWith(REST_PARAM_PLACEHOLDER_END)) {
			// Group 1 is everything between ${ and the first }, with leading spaces kept, so "${
			// id}" decodes to " id"; a string without the wrapper comes back unchanged.
			final RegExp regex = RegExp.compile(REGEX_PLACEHOLDER);
			final MatchResult exec = regex.exec(restParameter);
			if (exec != null && exec.getGroupCount() > 0) {
				result = exec.getGroup(1);
			}
		}
		return result;
	}

	/**
	 * 
	 * @param url String
	 * @return Set<String>
	 */
	public static Set<String> getDynamicParamsFromURL(final String url) {
		Set<String> dynamicParamSet = new HashSet<String>();
		if (!StringUtils.isNullOrEmpty(url)) {
			final RegExp regex = RegExp.compile(REGEX_PLACEHOLDER, "m");
			MatchResult exec;
			String newURL = url;
			do
			{
				exec = regex.exec(newURL);
				if (exec != null && exec.getGroupCount() > 0) {
					String param = exec.getGroup(1);
					String finalized = getRestUrlPlaceholder(param);
					dynamicParamSet.add(finalized);
					/**
					 * Following line is important to have multiple occurrence of same dynamic param and get their placeholders.
					 */
					newURL = newURL.replace(finalized, REST_API_URL_PLACEHOLDER);
				}
			}
			while (exec != null);
		}
		return dynamicParamSet;
	}

	/**
	 * 
	 * @param restParamName String
	 * @return String
	 */
	public static String getEncodedRestAPIParam(final String restParamName) {
		String restParam = "";
		if (!StringUtils.isNullOrEmpty(restParamName)) {
			restParam = REST_PARAM_PLACEHOLDER_START.concat(restParamName).concat(REST_PARAM_PLACEHOLDER_END);
		}
		return restParam;
	}

	/**
	 * 
	 * @param restParamName String
	 * @return String
	 */
	private static String getRestUrlPlaceholder(final String restParamName) {
		return REST_PARAM_PLACEHOLDER_START.concat(restParamName).concat(REST_PARAM_PLACEHOLDER_END);

	}

	/**
	 * 
	 * @param URL String
	 * @return boolean
	 */
	private static boolean isValidFlatURL(String URL) {
		// String.matches needs the whole string to fit the pattern, so any character outside the
		// allowed set, such as a space, fails.
		return URL.matches(REGEX_FLAT_URL);
	}

	/**
	 * 
	 * @param validQueryParams List<String>
	 * @param actualQueryParams List<String>
	 * @return boolean
	 */
	private static boolean isValidQueryParamsList(List<String> validQueryParams, List<String> actualQueryParams) {
		boolean isParamsMatching = true;
		// A null or empty list on either side counts as a match; otherwise a single actual
		// parameter missing from the valid list makes the result false.
		if (!CollectionUtil.isEmpty(actualQueryParams) && !CollectionUtil.isEmpty(validQueryParams)) {
			for (String actualParam : actualQueryParams) {
				if (!validQueryParams.contains(actualParam)) {
					isParamsMatching = false;
					break;
				}
			}
		}
		return isParamsMatching;
	}

	/**
	 * 
	 * @param restServiceURL String
	 * @param queryParameterSet List<String>
	 * @return boolean
	 */
	public static boolean isValidURL(final String restServiceURL, final List<String> queryParameterSet) {
		boolean valid = false;
		List<String> urlParams = new ArrayList<String>();
		String newURL = restServiceURL;
		if (!StringUtils.isNullOrEmpty(restServiceURL)) {
			// With the g flag exec keeps its position between calls on the unchanged input, so the
			// loop visits each placeholder once and ends when exec returns null.
			final RegExp regex = RegExp.compile(REGEX_PLACEHOLDER, "gm");
			MatchResult exec;
			do
			{
				exec = regex.exec(restServiceURL);
				if (exec != null && exec.getGroupCount() > 0) {
					String param = exec.getGroup(1);
					urlParams.add(param.trim());
					/** Following line is added to remove variables with different forms. */
					newURL = newURL.replace(getRestUrlPlaceholder(param), REST_API_URL_PLACEHOLDER);
				}
			}
			while (exec != null);
			if (isValidFlatURL(newURL) && isValidQueryParamsList(queryParameterSet, urlParams)) {
				valid = true;
			}

		}
		return valid;
	}

	private RestAPILookupUtil() {

	}
}
