package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * ClickOverlayToOriginalPosition moves the named overlay back to its original position.
 * 
 */
public class ClickOverlayToOriginalPosition extends GenericEvent {

	/** String serves as id */
	String overlayName;
	
	/** int indexNumber for Overlay */
	int indexNumber;
	
	/**
	 * Both values are stored unchecked, so overlayName may be null and indexNumber negative.
	 * Neither has a setter.
	 */
	public ClickOverlayToOriginalPosition(String overlayName, int indexNumber)
	{
		this.overlayName = overlayName;
		this.indexNumber = indexNumber;
	}
	
	public String getOverlayName() {
		return overlayName;
	}
	
	public int getIndexNumber() {
		return indexNumber;
	}
	
}
