package com.telrinex.dcma.core.common;

/**
 * Events of the folder monitor on the folders of batch classes.
 */
public enum EventType {

	/**
	 * Declaration order fixes ordinal(), so a new event belongs at the end wherever ordinals are
	 * stored.
	 */
	NEW, MODIFY, DELETE;
}
