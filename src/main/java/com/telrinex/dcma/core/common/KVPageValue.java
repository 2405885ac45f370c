package com.telrinex.dcma.core.common;

/**
 * Pages of a document a key value extraction looks in.
 */
public enum KVPageValue {

	/**
	 * These constant names repeat in KVFetchValue, but the two enums are separate types.
	 */
	ALL, FIRST, LAST;
}
