package com.telrinex.dcma.fuzzydb.resource;

/**
 * Gives the resource of a fuzzy index.
 */
public final class ResourceProvider {

	private ResourceProvider() {
	}

	/**
	 * @param type {@link ResourceType}
	 * @param location {@link String} where the index is kept
	 * @return {@link Resource}, null when no location is given
	 */
	public static Resource get(final ResourceType type, final String location) {
		// A null type, a null location or an empty location gives null, so callers must check
		// before indexing.
		return null == type || null == location || location.isEmpty() ? null : new Resource(type, location);
	}
}
