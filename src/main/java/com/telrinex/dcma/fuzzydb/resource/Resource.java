package com.telrinex.dcma.fuzzydb.resource;

import java.io.File;

/**
 * The place of a fuzzy index.
 */
public class Resource {

	private final ResourceType type;

	private final String location;

	/**
	 * @param type {@link ResourceType}
	 * @param location {@link String} where the index is kept (a folder path for {@link ResourceType#FILE_SYSTEM})
	 */
	public Resource(final ResourceType type, final String location) {
		this.type = type;
		this.location = location;
	}

	public ResourceType getType() {
		return type;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * @return {@link File} the folder of a file system resource
	 */
	public File getFolder() {
		// A new File on every call. A relative location resolves against the working directory.
		return new File(location);
	}

	@Override
	public String toString() {
		// Used in log messages, e.g. "FILE_SYSTEM:/data/index".
		return type + ":" + location;
	}
}
