package com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule;

/**
 * The DTO for docType details.
 * 
 */
public class IFRDocumentTypeDTO {

	/**
	 * Name of the document type
	 */
	private String documentType;

	/**
	 * Updation complete or not.
	 */
	private boolean updated;

	/**
	 * The relevant message.
	 */
	private String message;

	/**
	 * 
	 * @return The name of the docType.
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * 
	 * @param documentType
	 *            The name of the document type
	 */
	public void setDocumentType(final String documentType) {
		this.documentType = documentType;
	}

	/**
	 * 
	 * @return true if updation is complete else false.
	 */
	public boolean isUpdated() {
		return updated;
	}

	/**
	 * 
	 * @param updated
	 *            Set to true if updation is complete else false.
	 */
	public void setUpdated(final boolean updated) {
		this.updated = updated;
	}

	/**
	 * 
	 * @return The relevant message.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 
	 * @param message
	 *            The relevant message.
	 */
	public void setMessage(final String message) {
		this.message = message;
	}

}
