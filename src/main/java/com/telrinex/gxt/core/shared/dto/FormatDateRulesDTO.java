package com.telrinex.gxt.core.shared.dto;

import java.io.Serializable;

/**
 * FormatDateRulesDTO is used for Format date rules tab in field definition screen.
 * 
 *
 */
public class FormatDateRulesDTO implements Serializable {

	/**
	 * serialVersionUID long.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * dateFormat String.
	 */
	private String dateFormat;

	/**
	 * extractedDateFormat String.
	 */
	private String extractedDateFormat;

	/**
	 * isNew boolean.
	 */
	private boolean isNew;

	/**
	 * isDeleted boolean.
	 */
	private boolean isDeleted;

	/**
	 * isValid boolean.
	 */
	private boolean isValid;

	/**
	 * formatExtractionDTO FormatExtractionDTO.
	 */
	private FormatExtractionDTO formatExtractionDTO;

	/**
	 * identifier String.
	 */
	private String identifier;

	// Unique identifier used by equals and hashCode.
	/**
	 * uniqueId Long.
	 */
	private Long uniqueId;
	
	/**
	 * Getter method for is new.
	 * 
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
	 * @return the isDeleted
	 */
	public boolean isDeleted() {
		return isDeleted;
	}


	/**
	 * Setter method for is deleted.
	 * @param deleted boolean.
	 */
	public void setDeleted(final boolean deleted) {
		// FormatExtractionDTO leaves rules with this flag out of its non-deleted date rule list.
		// The rule stays in the stored list.
		this.isDeleted = deleted;
	}

	

	/**
	 * Getter method for format extraction DTO.
	 * @return the formatExtractionDTO
	 */
	public FormatExtractionDTO getFormatExtractionDTO() {
		return formatExtractionDTO;
	}

	/**
	 * Setter method for format extraction DTO.
	 * @param formatExtraction FormatExtractionDTO.
	 */
	public void setFormatExtractionDTO(final FormatExtractionDTO formatExtraction) {
		// Sets only this back-reference. It does not add the rule to the extraction's date rule
		// list.
		this.formatExtractionDTO = formatExtraction;
	}

	/**
	 * Getter method for identifier.
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Setter method for identifier.
	 * @param identifier String.
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}


	/**
	 * Getter method for date format.
	 * @return Date format
	 */
	public String getDateFormat() {
		return dateFormat;
	}


	/**
	 * Setter method for date format.
	 * @param dateFormat date format.
	 */
	public void setDateFormat(final String dateFormat) {
		this.dateFormat = dateFormat;
	}


	/**
	 * Getter method for extracted date format.
	 * @return the extractedDateFormat.
	 */
	public String getExtractedDateFormat() {
		return extractedDateFormat;
	}


	/**
	 * Setter method for extracted date format.
	 * 
	 * @param extractedDateFormat date format.
	 */
	public void setExtractedDateFormat(final String extractedDateFormat) {
		this.extractedDateFormat = extractedDateFormat;
	}

	
	
	/**
	 * Getter method for is valid.
	 * @return the isValid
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
	 * hashCode an integer value.
	 */
	@Override
	public int hashCode() {
		// The hash depends only on uniqueId, which must be set first. If uniqueId changes while
		// the rule sits in a hash-based collection, the rule stays filed under the old hash.
		return uniqueId.hashCode();
	}

	/**
	 * This method checks if two FormatDateRulesDTO are same. checks uniqueId to get clear behavior between two objects.
	 * 
	 * @param obj Object
	 */
	@Override
	public boolean equals(final Object obj) {
		// Equality uses only uniqueId, so two rules with different formats but the same uniqueId
		// are equal. Null or objects of other classes are never equal; a FormatDateRulesDTO argument
		// must have uniqueId set.
		if (!(obj instanceof FormatDateRulesDTO)) {
			return false;
		}
		final FormatDateRulesDTO other = (FormatDateRulesDTO) obj;
		return other.uniqueId.equals(this.uniqueId);
	}

	/**
	 * Getter method for unique Id.
	 * 
	 * @return the uniqueId.
	 */
	public Long getUniqueId() {
		return uniqueId;
	}

	/**
	 * Setter method for unique id.
	 * @param uniqueId Long.
	 */
	public void setUniqueId(Long uniqueId) {
		// Keep this value stable once the rule is in a set or map, since equals and hashCode read
		// it.
		this.uniqueId = uniqueId;
	}
	

}
