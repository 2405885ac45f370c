/*
 * GWT event carrying an image's current name, a URL and the name it takes after rotation. All
 * three are fixed at construction, and dispatch passes the event to onRotateImageEvent.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.GwtEvent;

public class RotateImageEvent extends GwtEvent<RotateImageEventHandler> {

	private final String imageName;
	private final String url;
	private final String newImageName;

	public static final Type<RotateImageEventHandler> TYPE = new Type<RotateImageEventHandler>();

	/**
	 * Argument order is old name, URL, new name; swapping the two name strings still compiles but
	 * hands handlers reversed values.
	 */
	public RotateImageEvent(final String imageName,final String url,final String newImageName) {
		this.imageName = imageName;
		this.url = url;
		this.newImageName=newImageName;
		
	}

	@Override
	protected void dispatch(final RotateImageEventHandler handler) {
		handler.onRotateImageEvent(this);
	}

	@Override
	public Type<RotateImageEventHandler> getAssociatedType() {
		return TYPE;
	}

	public String getUrl() {
		return url;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	public String getNewImageName() {
		return newImageName;
	}
	
}
