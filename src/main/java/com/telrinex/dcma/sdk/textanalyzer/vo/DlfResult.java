package com.telrinex.dcma.sdk.textanalyzer.vo;

import java.io.Serializable;

/**
 * This Class is Java class for DlfResult element declaration
 */

public class DlfResult implements Serializable {

	/**
	 * Holds one DLF name and document type id with all candidate results and the chosen best one.
	 */
	private static final long serialVersionUID = 100L;
	protected String dlfName;
	protected String documentTypeId;
	/**
	 * Not created lazily; stays null until set, unlike the lists in DlfResults and DlfResultsInfo.
	 */
	protected DlfResultsInfo dlfResultsInfo;
	/**
	 * May be null until a best result is picked; it is stored separately and is not looked up in
	 * dlfResultsInfo.
	 */
	protected DlfResultInfo bestDlfResultInfo;
	/**
	 * Gets the value of the dlfName property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDlfName() {
		return dlfName;
	}

	/**
	 * @param value
	 *            Sets the value of the dlfName property.
	 */
	public void setDlfName(String value) {
		this.dlfName = value;
	}

	/**
	 * Gets the value of the documentTypeId property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDocumentTypeId() {
		return documentTypeId;
	}

	/**
	 * @param value
	 *            Sets the value of the documentTypeId property.
	 */
	public void setDocumentTypeId(String value) {
		this.documentTypeId = value;
	}

	/**
	 * Gets the value of the dlfResultsInfo property.
	 * 
	 * @return possible object is {@link DlfResultsInfo }
	 * 
	 */
	public DlfResultsInfo getDlfResultsInfo() {
		return dlfResultsInfo;
	}

	/**
	 * Sets the value of the dlfResultsInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link DlfResultsInfo }
	 * 
	 */
	public void setDlfResultsInfo(DlfResultsInfo value) {
		this.dlfResultsInfo = value;
	}
	
	/**
	 * Gets the value of the bestDlfResultInfo property.
	 * 
	 * @return possible object is {@link DlfResultInfo }
	 * 
	 */
	public DlfResultInfo getBestDlfResultInfo() {
		return bestDlfResultInfo;
	}
	
	/**
	 * Sets the value of the bestDlfResultInfo property.
	 * 
	 * @param value allowed object is {@link DlfResultInfo }
	 * 
	 */
	public void setBestDlfResultInfo(DlfResultInfo value) {
		this.bestDlfResultInfo = value;
	}

}
