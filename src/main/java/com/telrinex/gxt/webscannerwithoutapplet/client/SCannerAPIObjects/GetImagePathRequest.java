/*
 * Holds a user and an image ID and turns them into a GWT JSONObject for a request body;
 * getJSONObject builds a new object on each call from whatever the fields hold at that moment.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

public class GetImagePathRequest {

	private UserInfo userInfo;

	private String imageId;

	public GetImagePathRequest() {
		super();
	}

	public GetImagePathRequest(final UserInfo userInfo, final String imageId) {
		super();
		this.userInfo = userInfo;
		this.imageId = imageId;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public JSONObject getJSONObject() {

		JSONObject json = new JSONObject();

		// A null field is left out rather than sent, so an unset image ID yields no "imageId" key
		// at all.
		if (null != imageId) {
			json.put("imageId", new JSONString(imageId));
		}

		if (null != userInfo) {
			json.put("userInfo", userInfo.getJSONObject());
		}

		return json;
	}
}
