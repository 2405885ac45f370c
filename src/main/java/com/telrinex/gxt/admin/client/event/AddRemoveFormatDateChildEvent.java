package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Adds a date conversion child view, or removes the child view with the given id.
 */
public class AddRemoveFormatDateChildEvent extends GenericEvent {

	/**
	 * Boxed, so it may be null; the id picks the child view to remove when addChild is false.
	 */
	private final Integer dateChildViewId;

	private final boolean addChild;

	public AddRemoveFormatDateChildEvent(final Integer dateChildViewId, final boolean addChild) {
		this.dateChildViewId = dateChildViewId;
		this.addChild = addChild;
	}

	public Integer getDateChildViewId() {
		return dateChildViewId;
	}

	public boolean addChild() {
		return addChild;
	}
}
