/*
 * Turns a JSON object of imprinter data into an ImprintedPropertiesDTO. The two counters are read
 * as integers and must be present as numbers, while the imprintedStringMap entry is optional and
 * only its string values are copied. parseImprintedData is the only public method; the two private
 * helpers each convert one value.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client;

import com.telrinex.gxt.core.shared.exception.UIException;
import com.telrinex.gxt.webscannerwithoutapplet.shared.ImprintedPropertiesDTO;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Helper for parsing the imprinted data received as JSON.
 */
public class WebScannerControllerHelper {

	public static ImprintedPropertiesDTO parseImprintedData(final JSONObject imprintedDataJSONObject) throws UIException {
		ImprintedPropertiesDTO imprinterProperties = new ImprintedPropertiesDTO();

		JSONValue pageCounterJSONValue = imprintedDataJSONObject.get("pageCounter");
		imprinterProperties.setPageCounter(parseIntegerFromJSONObject(pageCounterJSONValue));

		JSONValue batchCounterJSONValue = imprintedDataJSONObject.get("batchCounter");
		imprinterProperties.setBatchCounter(parseIntegerFromJSONObject(batchCounterJSONValue));

		JSONValue imprintedStringMapJSONValue = imprintedDataJSONObject.get("imprintedStringMap");
		// A missing or non-object imprintedStringMap leaves setImprintedStringMap uncalled instead
		// of failing.
		if (imprintedStringMapJSONValue != null) {
			JSONObject imprintedStringMapJSONObject = imprintedStringMapJSONValue.isObject();
			if (imprintedStringMapJSONObject != null) {
				Map<String, String> imprintedStringMap = parseMapFromJSON(imprintedStringMapJSONObject);
				imprinterProperties.setImprintedStringMap(imprintedStringMap);
			}
		}

		return imprinterProperties;
	}

	private static Map<String, String> parseMapFromJSON(JSONObject jsonObject) {
		Map<String, String> retMap = new HashMap<String, String>();
		Set<String> keySet = jsonObject.keySet();
		for (String key : keySet) {
			JSONValue value = jsonObject.get(key);
			// Entries whose value is a number, boolean, object, array or JSON null are dropped, so
			// the result can be empty; for {"a":"x","b":1} only a mapped to x is kept.
			if (value != null) {
				JSONString stringValue = value.isString();
				if (stringValue != null) {
					retMap.put(key, stringValue.stringValue());
				}
			}
		}
		return retMap;
	}

	/**
	 * The value must be a JSON number, otherwise UIException is thrown; the cast truncates toward
	 * zero, so 12.9 becomes 12 and -2.5 becomes -2.
	 */
	private static int parseIntegerFromJSONObject(JSONValue jsonValue) throws UIException {
		JSONNumber intJSONNumber = jsonValue.isNumber();
		int retint = 0;
		try {
			if (null != intJSONNumber) {
				retint = (int) intJSONNumber.doubleValue();
			} else {
				throw new UIException("Error while deserializing the imprinted data.");
			}
		} catch (NumberFormatException numberFormatException) {
			throw new UIException();
		}
		return retint;
	}
}
