package com.telrinex.dcma.core.common;

/**
 * Services a server of the cluster can run, with fail over between servers.
 */
public enum ServiceType {

	/**
	 * Constant names act as identifiers through valueOf, so renaming one breaks parsing by the old
	 * name.
	 */
	LICENSE_SERVICE, TELEMETRY_SERVICE;
}
