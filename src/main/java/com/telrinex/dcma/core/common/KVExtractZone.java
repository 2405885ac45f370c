package com.telrinex.dcma.core.common;

/**
 * Zones of a page a key value extraction looks in.
 */
public enum KVExtractZone {

	/**
	 * ALL is one of the values, so code that switches on the zone must handle it besides the three
	 * parts.
	 */
	ALL, TOP, MIDDLE, BOTTOM;
}
