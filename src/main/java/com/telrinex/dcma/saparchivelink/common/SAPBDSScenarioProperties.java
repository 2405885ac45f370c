package com.telrinex.dcma.saparchivelink.common;

/**
 * Settings of the BDS (business document service) scenario.
 */
public class SAPBDSScenarioProperties extends SAPScenarioProperties {

	/** Description of the document in the business document service. */
	private String bdsDescription;

	/** Key of the business object. */
	private String bdsObjectKey;

	/** Business object type (class). */
	private String bdsBusinessObject;

	/** User the document is stored for. */
	private String bdsUser;

	/**
	 * Values are kept as given with no check of format or length; null means not set.
	 */
	public String getBdsDescription() {
		return bdsDescription;
	}

	public void setBdsDescription(final String bdsDescription) {
		this.bdsDescription = bdsDescription;
	}

	public String getBdsObjectKey() {
		return bdsObjectKey;
	}

	public void setBdsObjectKey(final String bdsObjectKey) {
		this.bdsObjectKey = bdsObjectKey;
	}

	/**
	 * Read together with the object key: the type and key name the object the document belongs to.
	 */
	public String getBdsBusinessObject() {
		return bdsBusinessObject;
	}

	public void setBdsBusinessObject(final String bdsBusinessObject) {
		this.bdsBusinessObject = bdsBusinessObject;
	}

	public String getBdsUser() {
		return bdsUser;
	}

	public void setBdsUser(final String bdsUser) {
		this.bdsUser = bdsUser;
	}
}
