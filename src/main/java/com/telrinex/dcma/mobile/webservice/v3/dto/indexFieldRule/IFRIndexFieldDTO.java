package com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule;

/**
 * DTO for IFR index field details.
 * 
 */
public class IFRIndexFieldDTO {

	/**
	 * The name of the index field type.
	 */
	private String fieldType;

	/**
	 * Creation complete or not.
	 */
	private boolean created;

	/**
	 * The relevant message.
	 */
	private String message;

	/**
	 * 
	 * @return The name of the index field type.
	 */
	public String getFieldType() {
		return fieldType;
	}

	/**
	 * 
	 * @param fieldType
	 *            The name of the index field type.
	 */
	public void setFieldType(final String fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * 
	 * @return true if creation is complete, else false
	 */
	public boolean isCreated() {
		return created;
	}

	/**
	 * 
	 * @param created
	 *            set to true if creation is complete, else false
	 */
	public void setCreated(final boolean created) {
		this.created = created;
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
