/*
 * Describes a drag-and-drop reordering of two images, naming the dragged image, the drop-target
 * image and the user, and turns it into a GWT JSONObject. getJSONObject builds a new object on
 * each call, leaves out null fields and nests the user's own JSON under "userInfo".
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.SCannerAPIObjects;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

public class ReorderImage {
	private String	dragImageName;
	
	private String	dropImageName;
	
	private UserInfo userInfo;
	
	public ReorderImage() {
		super();
	}
	
	public ReorderImage(final String dragImageName, final String dropImageName, final UserInfo userInfo) {
		super();
		this.dragImageName = dragImageName;
		this.dropImageName = dropImageName;
		this.userInfo = userInfo;
	}

	public String getDragImageName() {
		return dragImageName;
	}

	public void setDragImageName(String dragImageName) {
		this.dragImageName = dragImageName;
	}

	public String getDropImageName() {
		return dropImageName;
	}

	public void setDropImageName(String dropImageName) {
		this.dropImageName = dropImageName;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public JSONObject getJSONObject() {
		
		JSONObject json = new JSONObject();
		
		// With only dragImageName set, the result is {"dragImageName": ...} with no drop or user
		// keys.
		if(null!=dragImageName) {
			json.put("dragImageName", new JSONString(dragImageName));
		}
		
		if(null!=dropImageName) {
			json.put("dropImageName", new JSONString(dropImageName));
		}
		
		if(null!=userInfo) {
			json.put("userInfo", userInfo.getJSONObject());
		}
		
		return json;
	}
	
}
