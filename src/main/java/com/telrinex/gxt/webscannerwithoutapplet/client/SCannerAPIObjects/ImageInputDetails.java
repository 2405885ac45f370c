/*
 * Carries a batch of scanned image IDs together with an image name, a user and an operation
 * string, and serialises them into a GWT JSONObject for the server. Fields are set through the
 * constructor or the setters; getJSONObject reads them at call time, omits any that are null and
 * delegates the user part to UserInfo.getJSONObject.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

import java.util.List;

/**
 * This is a DTO class holding the details of scanned images.
 */
public class ImageInputDetails {

	/**
	 * Contains the IDs of the scanned images.
	 */
	private List<String> imageIdList;

	/**
	 * Contains the user information.
	 */
	private UserInfo	 userInfo;

	/**
	 * Contains the image name.
	 */
	private String		 imageName;

	/**
	 * Denotes the scan operation.
	 */
	private String		 scanOperation;

	public ImageInputDetails() {

	}

	public ImageInputDetails(final String imageName, final List<String> imageIdList, final UserInfo userInfo,
			final String scanOperation) {
		this.imageName = imageName;
		// The list is stored by reference, so later changes by the caller show up in the next
		// getJSONObject call.
		this.imageIdList = imageIdList;
		this.userInfo = userInfo;
		this.scanOperation = scanOperation;
	}

	public JSONObject getJSONObject() {
		JSONObject json = new JSONObject();
		if (null != imageName) {
			json.put("imageName", new JSONString(imageName));
		}
		if (null != imageIdList) {
			// Each ID goes to the same index in the array, so order is kept: ["a","b"] gives
			// idArray[0]="a" and idArray[1]="b"; an empty list still writes an empty "imageIdList"
			// array.
			JSONArray idArray = new JSONArray();
			int size = imageIdList.size();
			for (int i = 0; i < size; i++) {
				idArray.set(i, new JSONString(imageIdList.get(i)));
			}
			json.put("imageIdList", idArray);
		}
		if (null != userInfo) {
			json.put("userInfo", userInfo.getJSONObject());
		}
		if (null != scanOperation) {
			json.put("scanOperation", new JSONString(scanOperation));
		}

		return json;
	}

	public List<String> getImageIdList() {
		return imageIdList;
	}

	public void setImageIdList(List<String> imageIdList) {
		this.imageIdList = imageIdList;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getScanOperation() {
		return scanOperation;
	}

	public void setScanOperation(String scanOperation) {
		this.scanOperation = scanOperation;
	}

}
