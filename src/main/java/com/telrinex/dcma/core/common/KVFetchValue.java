package com.telrinex.dcma.core.common;

/**
 * Which of the values found a key value extraction keeps.
 */
public enum KVFetchValue {

	/**
	 * These constant names repeat in KVPageValue, but the two enums are separate types and do not
	 * compare equal.
	 */
	ALL, FIRST, LAST;
}
