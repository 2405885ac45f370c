package com.telrinex.dcma.fuzzydb.resource;

/**
 * Kinds of place a fuzzy index is kept in.
 */
public enum ResourceType {

	/** A folder of the file system. */
	FILE_SYSTEM
}
