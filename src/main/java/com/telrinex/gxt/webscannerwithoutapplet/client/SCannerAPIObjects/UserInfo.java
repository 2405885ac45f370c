/*
 * Holds a user's auth code, user name and session timeout as strings. It turns them into a GWT
 * JSON object whose three keys match the field names.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

public class UserInfo {
	
	public String authCode;
	public String userName;
	public String toolKitSessionTimeout;
	
	public UserInfo() {
	}

	public UserInfo(final String authCode, final String userName, final int toolKitSessionTimeout) {
		super();
		this.authCode = authCode;
		this.userName = userName;
		// Stored as text so getJSONObject emits it as a JSON string; for example, 900 becomes
		// "900" rather than the number 900.
		this.toolKitSessionTimeout = String.valueOf(toolKitSessionTimeout);
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToolKitSessionTimeout() {
		return toolKitSessionTimeout;
	}

	public void setToolKitSessionTimeout(String toolKitSessionTimeout) {
		this.toolKitSessionTimeout = toolKitSessionTimeout;
	}

	public JSONObject getJSONObject() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("authCode", new JSONString(authCode));
		jsonObject.put("userName", new JSONString(userName));
		jsonObject.put("toolKitSessionTimeout", new JSONString(toolKitSessionTimeout));
		return jsonObject;
	}
	
}
