/*
 * GWT event for one scanning action, optionally with an image name and a GWT Image; dispatch
 * routes it to a single handler method chosen by the action.
 */
package com.telrinex.gxt.webscannerwithoutapplet.client.event;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Image;

public class ScanEvent extends GwtEvent<ScanEventHandler> {

	public static enum ScanAction {
		START, STOP, FINISH, RESCAN, RESUME, SELECT_SOURCE, INITIALIZE, INSERT;
	}

	private final ScanAction action;
	private String imageName;
	private Image image;

	public static final Type<ScanEventHandler> TYPE = new Type<ScanEventHandler>();

	public ScanEvent(ScanAction action) {
		this.action = action;
	}

	public ScanEvent(ScanAction action, String imageName) {
		this.action = action;
		this.imageName = imageName;
	}

	public ScanEvent(ScanAction action, String imageName, Image image) {
		this.action = action;
		this.imageName = imageName;
		this.image = image;
	}

	@Override
	protected void dispatch(ScanEventHandler handler) {
		// Only START, STOP, FINISH, RESCAN and INSERT have a case, so RESUME, SELECT_SOURCE or
		// INITIALIZE calls no handler method, and a null action throws NullPointerException at the
		// switch.
		switch (action) {
		case START:
			handler.onStartScan(this);
			break;
		case STOP:
			handler.onStopScan(this);
			break;
		case FINISH:
			handler.onFinishScan(this);
			break;
		case RESCAN:
			handler.onRescan(this);
			break;
		case INSERT:
			handler.onInsert(this);
			break;
		}
	}

	@Override
	public Type<ScanEventHandler> getAssociatedType() {
		return TYPE;
	}

	public String getImageName() {
		return imageName;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}
}
