package com.telrinex.gxt.rv.client.constant;

/**
 * Direction of a page change in the image views.
 */
public enum Page {

	/**
	 * The page before the current one.
	 */
	PREVIOUS,

	/**
	 * The page after the current one.
	 */
	NEXT;
}
