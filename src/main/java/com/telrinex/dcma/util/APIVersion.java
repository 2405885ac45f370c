package com.telrinex.dcma.util;

/**
 * Versions of the web service API.
 */
public enum APIVersion {

	/**
	 * The names are the version strings, lowercase, so valueOf takes "v2" but not "V2".
	 */
	v1, v2, v3;
}
