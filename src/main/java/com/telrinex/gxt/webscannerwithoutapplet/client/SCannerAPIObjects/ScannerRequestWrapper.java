/*
 * Bundles the three request parts (scanner settings, user and chosen scanner) into one GWT
 * JSONObject, each under its own key. getJSONObject asks each non-null part for its own JSON at
 * call time, so the wrapper's output holds only those nested objects.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.google.gwt.json.client.JSONObject;

public class ScannerRequestWrapper {

	private ScannerProperty	scannerProperty;
	private UserInfo				userInfo;
	private SelectScanner		selectScanner;

	public ScannerRequestWrapper() {
		super();
	}

	public ScannerRequestWrapper(final ScannerProperty scannerProperty, final UserInfo userInfo, final SelectScanner selectScanner) {
		super();
		this.scannerProperty = scannerProperty;
		this.userInfo = userInfo;
		this.selectScanner = selectScanner;
	}

	public ScannerProperty getScannerProperty() {
		return scannerProperty;
	}

	public void setScannerProperty(ScannerProperty scannerProperty) {
		this.scannerProperty = scannerProperty;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public SelectScanner getSelectScanner() {
		return selectScanner;
	}

	public void setSelectScanner(SelectScanner selectScanner) {
		this.selectScanner = selectScanner;
	}

	public JSONObject getJSONObject() {

		JSONObject json = new JSONObject();

		// A missing part is omitted rather than written as null: with only userInfo set, the
		// result is {"userInfo": {...}}.
		if (null != scannerProperty) {
			JSONObject scannerPropertyJson = scannerProperty.getJSONObject();
			json.put("scannerProperty", scannerPropertyJson);
		}

		if (null != userInfo) {
			JSONObject userInfoJson = userInfo.getJSONObject();
			json.put("userInfo", userInfoJson);
		}

		// Nesting adds one level per part, so ScannerProperty's own nested imprinter object ends
		// up two levels below this root.
		if (null != selectScanner) {
			JSONObject selectScannerJson = selectScanner.getJSONObject();
			json.put("selectScanner", selectScannerJson);
		}

		return json;
	}
}
