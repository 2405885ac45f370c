/*
 * Holds the name of the scanner to use, serialised as {"scannerName": ...}, and reads a JSON reply
 * text as a selected-or-not flag.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

public class SelectScanner {

	private String	scannerName;

	public SelectScanner() {
		super();
	}

	public SelectScanner(final String scannerName) {
		super();
		this.scannerName = scannerName;
	}

	public String getScannerName() {
		return scannerName;
	}

	public void setScannerName(String scannerName) {
		this.scannerName = scannerName;
	}

	public JSONObject getJSONObject() {

		JSONObject json = new JSONObject();
		json.put("scannerName", new JSONString(scannerName));

		return json;
	}
	
	/**
	 * Returns false for null or empty input without parsing; otherwise the text is parsed as JSON
	 * and must be a boolean, so "true" gives true and "false" gives false.
	 */
	public boolean isScannerSelected(final String value) {
		boolean selected=false;
		if (!StringUtil.isNullOrEmpty(value)) {
			JSONValue parsedValue = JSONParser.parse(value);
			selected=parsedValue.isBoolean().booleanValue();
		}
		return selected;
	}
}
