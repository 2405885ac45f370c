package com.telrinex.dcma.core.common;

import java.util.List;

/**
 * Addresses and subject of a mail the application sends.
 */
public class MailMetaData {

	private String fromAddress;

	private String fromName;

	/**
	 * The address lists start null and stay null until set, so readers must check before
	 * iterating.
	 */
	private List<String> toAddresses;

	private List<String> ccAddresses;

	private List<String> bccAddresses;

	private String subject;

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(final String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(final String fromName) {
		this.fromName = fromName;
	}

	public List<String> getToAddresses() {
		return toAddresses;
	}

	/**
	 * The caller's list itself is stored, not a copy, so later changes to it show through here.
	 */
	public void setToAddresses(final List<String> toAddresses) {
		this.toAddresses = toAddresses;
	}

	public List<String> getCcAddresses() {
		return ccAddresses;
	}

	public void setCcAddresses(final List<String> ccAddresses) {
		this.ccAddresses = ccAddresses;
	}

	public List<String> getBccAddresses() {
		return bccAddresses;
	}

	public void setBccAddresses(final List<String> bccAddresses) {
		this.bccAddresses = bccAddresses;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(final String subject) {
		this.subject = subject;
	}
}
