package com.telrinex.dcma.shared.dto;

/**
 * The Class BatchFilterDTO.
 */
public class BatchFilterDTO {

	/** Attribute batchIdentifier. */
	private String batchIdentifier;

	/** Attribute batchName. */
	private String batchName;

	/** Attribute priority. */
	private String priority;

	/** Attribute batchCustomColumn1. */
	private String batchCustomColumn1;

	/** Attribute batchCustomColumn2. */
	private String batchCustomColumn2;

	/** Attribute batchCustomColumn3. */
	private String batchCustomColumn3;

	/** Attribute batchCustomColumn4. */
	private String batchCustomColumn4;

	/**
	 * Getter for batchIdentifier.
	 * 
	 * @return String
	 */
	public String getBatchIdentifier() {
		// Every field is a plain String with no default, so each getter returns null until its
		// setter is called, and setters store the value as given.
		return batchIdentifier;
	}

	/**
	 * Setter for batchIdentifier.
	 * 
	 * @param batchIdentifier {@link String}
	 */
	public void setBatchIdentifier(final String batchIdentifier) {
		this.batchIdentifier = batchIdentifier;
	}

	/**
	 * Getter for batchName.
	 * 
	 * @return String
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * Setter for batchName.
	 * 
	 * @param batchName {@link String}
	 */
	public void setBatchName(final String batchName) {
		this.batchName = batchName;
	}

	/**
	 * Getter for priority.
	 * 
	 * @return String
	 */
	public String getPriority() {
		return priority;
	}

	/**
	 * Setter for priority.
	 * 
	 * @param priority {@link String}
	 */
	public void setPriority(final String priority) {
		this.priority = priority;
	}

	/**
	 * Getter for batchCustomColumn1.
	 * 
	 * @return String
	 */
	public String getBatchCustomColumn1() {
		// The four custom column filters are independent fields, and nothing here checks that they
		// are set in order or together.
		return batchCustomColumn1;
	}

	/**
	 * Setter for batchCustomColumn1.
	 * 
	 * @param batchCustomColumn1 {@link String}
	 */
	public void setBatchCustomColumn1(final String batchCustomColumn1) {
		this.batchCustomColumn1 = batchCustomColumn1;
	}

	/**
	 * Getter for batchCustomColumn2.
	 * 
	 * @return String
	 */
	public String getBatchCustomColumn2() {
		return batchCustomColumn2;
	}

	/**
	 * Setter for batchCustomColumn2.
	 * 
	 * @param batchCustomColumn2 {@link String}
	 */
	public void setBatchCustomColumn2(final String batchCustomColumn2) {
		this.batchCustomColumn2 = batchCustomColumn2;
	}

	/**
	 * Getter for batchCustomColumn3.
	 * 
	 * @return String
	 */
	public String getBatchCustomColumn3() {
		return batchCustomColumn3;
	}

	/**
	 * Setter for batchCustomColumn3.
	 * 
	 * @param batchCustomColumn3 {@link String}
	 */
	public void setBatchCustomColumn3(final String batchCustomColumn3) {
		this.batchCustomColumn3 = batchCustomColumn3;
	}

	/**
	 * Getter for batchCustomColumn4.
	 * 
	 * @return String
	 */
	public String getBatchCustomColumn4() {
		return batchCustomColumn4;
	}

	/**
	 * Setter for batchCustomColumn4.
	 * 
	 * @param batchCustomColumn4 {@link String}
	 */
	public void setBatchCustomColumn4(final String batchCustomColumn4) {
		this.batchCustomColumn4 = batchCustomColumn4;
	}
}
