package com.telrinex.lineitem.dto;

import java.io.Serializable;
import java.util.Map;

/**
 * Matching settings for one table: the PO to invoice field map, description fields and priority
 * strings.
 */
public class MatchingAlgoMetaDataDTO implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Represents the poInvoiceFlds of type Map<String, String>
	 *
	 */
	private Map<String, String> poInvoiceFlds;

	/**
	 * Represents the searchInDescFld of type String
	 *
	 */
	private String searchInDescFld;

	/**
	 * Represents the invoiceDescFld of type String
	 *
	 */
	private String invoiceDescFld;

	/**
	 * Represents the matchAlgoPriority of type String
	 *
	 */
	private String matchAlgoPriority;
	
	/**
	 * Stored as given, with no format check.
	 */
	private String priorityWithLineNumber;
	
	private char fractionSeparator;

	/**
	 * Gets the poInvoiceFlds for this table
	 *
	 * @return Map<String, String>
	 */
	public Map<String, String> getPoInvoiceFlds() {
		return poInvoiceFlds;
	}

	/**
	 * Sets the PoInvoiceFlds of this table
	 *
	 * @param poInvoiceFlds
	 */
	public void setPoInvoiceFlds(final Map<String, String> poInvoiceFlds) {
		this.poInvoiceFlds = poInvoiceFlds;
	}

	/**
	 * Gets the searchInDescFld for this table.
	 *
	 * @return String
	 */
	public String getSearchInDescFld() {
		return searchInDescFld;
	}

	/**
	 * Sets the searchInDescFld for this table.
	 *
	 * @param searchInDescFld
	 */
	public void setSearchInDescFld(final String searchInDescFld) {
		this.searchInDescFld = searchInDescFld;
	}

	/**
	 * Gets the invoiceDescFld for this table.
	 *
	 * @return String
	 */
	public String getInvoiceDescFld() {
		return invoiceDescFld;
	}

	/**
	 * Sets the invoiceDescFld for this table.
	 *
	 * @param invoiceDescFld
	 */
	public void setInvoiceDescFld(final String invoiceDescFld) {
		this.invoiceDescFld = invoiceDescFld;
	}

	/**
	 * Gets the matchAlgoPriority for this table.
	 *
	 * @return String
	 */
	public String getMatchAlgoPriority() {
		return matchAlgoPriority;
	}

	/**
	 * Sets the matchAlgoPriority for this table.
	 *
	 * @param matchAlgoPriority
	 */
	public void setMatchAlgoPriority(final String matchAlgoPriority) {
		this.matchAlgoPriority = matchAlgoPriority;
	}


	
	public char getFractionSeparator() {
		return fractionSeparator;
	}

	public void setFractionSeparator(final char fractionSeparator) {
		this.fractionSeparator = fractionSeparator;
	}

	public String getPriorityWithLineNumber() {
		return priorityWithLineNumber;
	}

	public void setPriorityWithLineNumber(final String priorityWithLineNumber) {
		this.priorityWithLineNumber = priorityWithLineNumber;
	}
}
