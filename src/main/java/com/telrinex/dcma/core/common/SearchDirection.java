package com.telrinex.dcma.core.common;

/**
 * Directions in which a value is looked for from its key.
 */
public enum SearchDirection {

	/**
	 * NONE is a value of its own, so code that switches on the direction must handle it besides
	 * the four sides.
	 */
	NONE, LEFT, RIGHT, TOP, BOTTOM;
}
