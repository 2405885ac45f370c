package com.telrinex.dcma.saparchivelink.common;

/**
 * Settings of the OAWD (store for subsequent entry / assignment) scenario.
 */
public class SAPOAWDScenarioProperties extends SAPScenarioProperties {

	/** Type of the OAWD storing scenario. */
	private String oawdScenarioType;

	/** OAWD presetting. */
	private String oawdPresetting;

	/** ArchiveLink document type. */
	private String oawdDocumentType;

	/** Business object type. */
	private String oawdObjectType;

	/** Agent (user or org unit) the work item goes to. */
	private String oawdAgendId;

	/** Key of the business object. */
	private String oawdObjectKey;

	/**
	 * No checks; null means not set.
	 */
	public String getOawdScenarioType() {
		return oawdScenarioType;
	}

	public void setOawdScenarioType(final String oawdScenarioType) {
		this.oawdScenarioType = oawdScenarioType;
	}

	public String getOawdPresetting() {
		return oawdPresetting;
	}

	public void setOawdPresetting(final String oawdPresetting) {
		this.oawdPresetting = oawdPresetting;
	}

	public String getOawdDocumentType() {
		return oawdDocumentType;
	}

	public void setOawdDocumentType(final String oawdDocumentType) {
		this.oawdDocumentType = oawdDocumentType;
	}

	public String getOawdObjectType() {
		return oawdObjectType;
	}

	public void setOawdObjectType(final String oawdObjectType) {
		this.oawdObjectType = oawdObjectType;
	}

	/**
	 * The accessor names fix the bean property name oawdAgendId; callers rely on it as spelt.
	 */
	public String getOawdAgendId() {
		return oawdAgendId;
	}

	public void setOawdAgendId(final String oawdAgendId) {
		this.oawdAgendId = oawdAgendId;
	}

	public String getOawdObjectKey() {
		return oawdObjectKey;
	}

	public void setOawdObjectKey(final String oawdObjectKey) {
		this.oawdObjectKey = oawdObjectKey;
	}
}
