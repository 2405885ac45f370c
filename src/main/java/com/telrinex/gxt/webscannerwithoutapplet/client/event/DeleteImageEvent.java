/*
 * GWT event asking handlers to delete either one image by name or several images by title;
 * dispatch calls onDeleteImageEvent on each registered handler.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class DeleteImageEvent extends GwtEvent<DeleteImageEventHandler> {

	private final String imageName;
	private final List<String> imagesTitleToBedeleted;

	public static final Type<DeleteImageEventHandler> TYPE = new Type<DeleteImageEventHandler>();

	/**
	 * In the single-image form the title list is left null, so handlers can tell the two forms
	 * apart by which getter returns null.
	 */
	public DeleteImageEvent(String imageName) {
		this.imageName = imageName;
		this.imagesTitleToBedeleted = null;
	}

	public DeleteImageEvent(List<String> imagesTitleToBedeleted) {
		this.imageName = null;
		this.imagesTitleToBedeleted = imagesTitleToBedeleted;
	}

	@Override
	protected void dispatch(DeleteImageEventHandler handler) {
		handler.onDeleteImageEvent(this);
	}

	@Override
	public Type<DeleteImageEventHandler> getAssociatedType() {
		return TYPE;
	}

	public String getImageName() {
		return imageName;
	}

	public List<String> getImagesTitleToBedeleted() {
		return imagesTitleToBedeleted;
	}
}
