package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Enables or disables the advanced KV menu buttons; a null flag leaves that button unchanged.
 */
public class AdvKVMenuEvent extends GenericEvent {

	private final Boolean apply;

	private final Boolean clear;

	private final Boolean testAdvKV;

	private final Boolean viewOCR;

	/**
	 * Parameter order is apply, testAdvKV, clear, viewOCR, which differs from the field order;
	 * swapping the middle two arguments silently toggles the wrong button.
	 */
	public AdvKVMenuEvent(final Boolean apply, final Boolean testAdvKV, final Boolean clear, final Boolean viewOCR) {
		this.apply = apply;
		this.clear = clear;
		this.testAdvKV = testAdvKV;
		this.viewOCR = viewOCR;
	}

	public Boolean getApply() {
		return apply;
	}

	public Boolean getClear() {
		return clear;
	}

	public Boolean getTestAdvKV() {
		return testAdvKV;
	}

	public Boolean getViewOCR() {
		return viewOCR;
	}
}
