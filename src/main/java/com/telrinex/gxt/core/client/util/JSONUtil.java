package com.telrinex.gxt.core.client.util;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONException;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the JSON exchanged with the batch class field scripts: an object with one member per field, each
 * {"value": "...", "options": ["...", ...]}.
 */
public final class JSONUtil {

	private JSONUtil() {
	}

	/**
	 * @param json the JSON text.
	 * @return the fields by name, null if the text is empty or no JSON object.
	 */
	public static Map<String, BatchClassFieldJSON> getBatchClassFieldsMapFromJSON(final String json) {
		Map<String, BatchClassFieldJSON> fields = null;
		if (null != json && json.trim().length() > 0) {
			try {
				// parseStrict accepts only valid JSON. Valid JSON that is not an object, such as
				// an array, gives null.
				final JSONObject object = JSONParser.parseStrict(json).isObject();
				if (null != object) {
					fields = new LinkedHashMap<String, BatchClassFieldJSON>();
					for (String name : object.keySet()) {
						fields.put(name, toField(object.get(name)));
					}
				}
			} catch (IllegalArgumentException illegalArgumentException) {
				fields = null;
			} catch (JSONException jsonException) {
				fields = null;
			}
		}
		return fields;
	}

	private static BatchClassFieldJSON toField(final JSONValue value) {
		final BatchClassFieldJSON field = new BatchClassFieldJSON();
		// A member that is not an object is taken as a bare value and gets no options.
		final JSONObject object = null == value ? null : value.isObject();
		if (null != object) {
			field.setValue(asString(object.get("value")));
			// A missing or non-array "options" member leaves the options null.
			final JSONArray options = null == object.get("options") ? null : object.get("options").isArray();
			if (null != options) {
				final List<String> list = new ArrayList<String>();
				for (int index = 0; index < options.size(); index++) {
					list.add(asString(options.get(index)));
				}
				field.setOptions(list);
			}
		} else if (null != value) {
			field.setValue(asString(value));
		}
		return field;
	}

	private static String asString(final JSONValue value) {
		String text = null;
		if (null != value && null == value.isNull()) {
			// Non-string values keep their JSON text, so 5 gives "5" and true gives "true". JSON
			// null gives Java null.
			text = null == value.isString() ? value.toString() : value.isString().stringValue();
		}
		return text;
	}

	/**
	 * @param values the values of each field.
	 * @return a JSON object with one member per field: an array of its values.
	 */
	public static String getJsonFromMap(final Map<String, List<String>> values) {
		final JSONObject object = new JSONObject();
		if (null != values) {
			for (Map.Entry<String, List<String>> entry : values.entrySet()) {
				final JSONArray array = new JSONArray();
				// A null list gives an empty array. For example, {"a": ["x", null]} is written as
				// {"a":["x",""]}.
				if (null != entry.getValue()) {
					int index = 0;
					for (String value : entry.getValue()) {
						array.set(index++, new JSONString(null == value ? "" : value));
					}
				}
				object.put(entry.getKey(), array);
			}
		}
		return object.toString();
	}
}
