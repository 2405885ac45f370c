package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This DTO is used to provide the test table results and provides selectable UI for deletion of a test table file.
 * 
 */
public class ViewTestTableFileDTO implements IsSerializable, Selectable {

	/**
	 * Each instance takes the next value of a static counter, starting at 0. Ids are unique only
	 * within one JVM or client session and are not thread-safe.
	 */
	private int id = uniqueIDAssigner++;

	/**
	 * Declared after id, but static fields are initialised before any instance, so the counter
	 * starts at 0.
	 */
	private static int uniqueIDAssigner;

	private String fileName;

	private boolean selected;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getId() {
		return id;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean isNew() {
		return false;
	}

	/**
	 * Returns this instance, so a grid column bound to "delete" has the whole row to act on.
	 */
	public ViewTestTableFileDTO getDelete() {
		return this;
	}
}
