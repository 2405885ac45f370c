/*
 * Event holding one flag that is set at construction and can be changed later through its setter.
 */
package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

public class ChangeBarcodePreviewImageEvent extends GenericEvent {
	
	private boolean uploadImage;

	public ChangeBarcodePreviewImageEvent(boolean uploadImage) {
		super();
		this.uploadImage = uploadImage;
	}

	public boolean isUploadImage() {
		return uploadImage;
	}

	public void setUploadImage(boolean uploadImage) {
		this.uploadImage = uploadImage;
	}

}
