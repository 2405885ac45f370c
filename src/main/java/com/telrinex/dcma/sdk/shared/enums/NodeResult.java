package com.telrinex.dcma.sdk.shared.enums;

/**
 * 
 * NodeResult contains NODE_FOUND_BUT_NOT_MATCHED,NODE_FOUND_AND_MATCHED,NODE_NOT_FOUND, ENUM fields
 * 
 */
public enum NodeResult {

	/**
	 * This is the result to be returned when node is found but not matched.
	 */
	NODE_FOUND_BUT_NOT_MATCHED,

	/**
	 * This is the result to be returned when the node is matched.
	 */
	NODE_FOUND_AND_MATCHED,

	/**
	 * This is the result to be returned when a node is not found.
	 */
	NODE_NOT_FOUND;
}
