package com.telrinex.gxt.core.shared.dto;

import java.io.Serializable;

/**
 * FormatReplaceRules DTO to be used in GWT.
 * 
 *
 */
public class FormatReplaceRulesDTO implements Serializable {

	/**
	 * serialVersionUID long.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * replaceFrom String.
	 */
	private String replaceFrom;

	/**
	 * replaceTo String.
	 */
	private String replaceTo;

	/**
	 replaceAll boolean. 
	 */
	private boolean replaceAll;

	/**
	 * isNew boolean.
	 */
	private boolean isNew;

	/**
	 * isDeleted boolean.
	 */
	private boolean isDeleted;
	
	/**
	 * formatExtractionDTO FormatExtractionDTO.
	 */
	private FormatExtractionDTO formatExtractionDTO;

	/**
	 * identifier String.
	 */
	private String identifier;
	
	private boolean isValid;
	
	// Unique identifier of the rule.
	private Long uniqueId;

	/**
	 * Getter method for is new.
	 * @return the isNew
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * Setter method for is new.
	 * @param newFlag boolean.
	 */
	public void setNew(final boolean newFlag) {
		this.isNew = newFlag;
	}

	/**
	 * Getter method for is deleted.
	 * 
	 * @return deleted  the isDeleted boolean.
	 */
	public boolean isDeleted() {
		// FormatExtractionDTO leaves rules with this flag out of its non-deleted replace rule
		// list.
		return isDeleted;
	}

	/**
	 * Setter method for is deleted.
	 * @param deleted boolean.
	 */
	public void setDeleted(final boolean deleted) {
		this.isDeleted = deleted;
	}

	/**
	 * This method returns value of replaceFrom String.
	 * 
	 * @return the replaceFrom String.
	 */
	public String getReplaceFrom() {
		return replaceFrom;
	}

	/**
	 * This method sets replaceFrom String.
	 * 
	 * @param replaceFrom String.
	 */
	public void setReplaceFrom(final String replaceFrom) {
		// Stored as given, null included. No pattern check happens here.
		this.replaceFrom = replaceFrom;
	}

	/**
	 * This method returns value of replaceTo String.
	 * 
	 * @return replaceTo String.
	 */
	public String getReplaceTo() {
		return replaceTo;
	}

	/**
	 * This method sets replaceTo String.
	 * @param replaceTo String.
	 */
	public void setReplaceTo(final String replaceTo) {
		this.replaceTo = replaceTo;
	}

	/**
	 * Getter method for format Extraction DTO.
	 * @return the formatExtractionDTO
	 */
	public FormatExtractionDTO getFormatExtractionDTO() {
		return formatExtractionDTO;
	}

	/**
	 * Setter method for format extraction DTO.
	 * @param formatExtraction FormatExtractionDTO.
	 */
	public void setFormatExtractionDTO(FormatExtractionDTO formatExtraction) {
		// Sets only this back-reference. The rule is not added to the extraction's replace rule
		// list.
		this.formatExtractionDTO = formatExtraction;
	}

	/**
	 * Getter method for identifier.
	 * @return the identifier String.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Setter method for identifier.
	 * @param identifier String.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * This method checks if replaceAll boolean is true.
	 * 
	 * @return replaceAllGlobal boolean.
	 */
	public boolean isReplaceAll() {
		return replaceAll;
	}

	/**
	 * This method sets replaceAll boolean.
	 * 
	 * @param replaceAllGlobal boolean.
	 */
	public void setReplaceAll(final boolean replaceAllGlobal) {
		// Stores the flag only. No replacement is carried out in this class.
		this.replaceAll = replaceAllGlobal;
	}

	/**
	 * This method checks if isValid boolean is true.
	 * 
	 * @return isValid boolean.
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * This method sets isValid boolean.
	 * 
	 * @param valid boolean.
	 */
	public void setValid(final boolean valid) {
		this.isValid = valid;
	}

	/**
	 * Getter method for unique Id.
	 * 
	 * @return the uniqueId.
	 */
	public Long getUniqueId() {
		// This class does not override equals or hashCode, unlike FormatDateRulesDTO. uniqueId
		// therefore plays no part in equality, and two rules are equal only when they are the same
		// object.
		return uniqueId;
	}

	/**
	 * Setter method for unique id.
	 * @param uniqueId Long.
	 */
	public void setUniqueId(Long uniqueId) {
		this.uniqueId = uniqueId;
	}

}
