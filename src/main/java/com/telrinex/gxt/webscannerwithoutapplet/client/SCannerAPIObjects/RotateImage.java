/*
 * Carries a rotation request: the current image name, the name to give the result, a clockwise
 * flag kept as text, and the user. getJSONObject builds a fresh GWT JSONObject from the fields at
 * call time, skips null ones and nests UserInfo's JSON under "userInfo".
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

public class RotateImage {

	private String imageName;

	private String newImageName;

	/**
	 * Held as a String rather than a boolean, so whatever text is set is sent as a JSON string,
	 * never as a JSON boolean.
	 */
	private String clockWise;

	private UserInfo userInfo;

	public RotateImage() {
		super();
	}

	public RotateImage(final String imageName, final String newImageName, final String clockWise, final UserInfo userInfo) {
		super();
		this.imageName = imageName;
		this.newImageName = newImageName;
		this.clockWise = clockWise;
		this.userInfo = userInfo;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getNewImageName() {
		return newImageName;
	}

	public void setNewImageName(String newImageName) {
		this.newImageName = newImageName;
	}

	public String getClockWise() {
		return clockWise;
	}

	public void setClockWise(String clockWise) {
		this.clockWise = clockWise;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public JSONObject getJSONObject() {

		JSONObject json = new JSONObject();

		if (null != imageName) {
			json.put("imageName", new JSONString(imageName));
		}

		if (null != newImageName) {
			json.put("newImageName", new JSONString(newImageName));
		}

		// A null flag drops the "clockWise" key entirely instead of sending false.
		if (null != clockWise) {
			json.put("clockWise", new JSONString(clockWise));
		}

		if (null != userInfo) {
			json.put("userInfo", userInfo.getJSONObject());
		}
		return json;
	}

}
