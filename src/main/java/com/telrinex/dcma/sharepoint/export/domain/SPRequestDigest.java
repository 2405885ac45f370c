/*
 * Holds a request digest string with its validity interval as an int; the interval defaults to 0
 * and the digest to null until set.
 */
package com.telrinex.dcma.sharepoint.export.domain;

public class SPRequestDigest {

	private String requestDigest;
	private int validityInterval;

	public  String getRequestDigest() {
		return requestDigest;
	}

	public  void setRequestDigest(final String requestDigest) {
		this.requestDigest = requestDigest;
	}

	public  int getValidityInterval() {
		return validityInterval;
	}

	public  void setValidityInterval(final int validityInterval) {
		this.validityInterval = validityInterval;
	}

}
