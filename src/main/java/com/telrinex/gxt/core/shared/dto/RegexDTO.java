package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class is the DTO of Regex class for transferring information between web and application tier.
 * 
 */
public class RegexDTO implements IsSerializable, Selectable {

	/**
	 * fieldTypeDTO field type of this regex to which this regex is related.
	 */
	private FieldTypeDTO fieldTypeDTO;

	/**
	 * pattern String version of regex pattern.
	 */
	private String pattern;

	/**
	 * identifier regex identifier.
	 */
	private String identifier;

	/**
	 * isDeleted field tells about deletion status of DTO.
	 */
	private boolean isDeleted;

	/**
	 * isNew field tells whether the dto is new or not.
	 */
	private boolean isNew;

	/**
	 * isSelected field tells whether the dto is selected or not.
	 */
	private boolean isSelected;

	/**
	 * This API get field type to which this regex is related.
	 * 
	 * @return Field type
	 */
	public FieldTypeDTO getFieldTypeDTO() {
		return fieldTypeDTO;
	}

	/**
	 * This API set field type to which this regex is related.
	 * 
	 * @param fieldTypeDTO {@link FieldTypeDTO}
	 */
	public void setFieldTypeDTO(final FieldTypeDTO fieldTypeDTO) {
		// Stores the reference as given, so later changes to that FieldTypeDTO show through this
		// regex.
		this.fieldTypeDTO = fieldTypeDTO;
	}

	/**
	 * This API gets value of regex string version.
	 * 
	 * @return the pattern String
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * This API sets pattern of regex to which regex string version
	 * 
	 * @param pattern String
	 */
	public void setPattern(final String pattern) {
		this.pattern = pattern;
	}

	/**
	 * This API gets regex identifier.
	 * 
	 * @return String regex identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * This API sets identifier of regex to which regex identifier belongs to.
	 * 
	 * @param identifier String
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * This API sets deletion status of DTO to which dto isDeleted belongs to.
	 * 
	 * @param isDeleted {@link boolean}
	 */
	public void setDeleted(final boolean isDeleted) {
		// Marking deleted clears nothing; pattern, identifier and field type stay as they were.
		this.isDeleted = isDeleted;
	}

	/**
	 * This API gets deletion status of DTO.
	 * 
	 * @return isDeleted {@link boolean}
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * Part of the Selectable contract, with the selection accessors below. The flag stays false
	 * until setNew is called, so a freshly built DTO reads as not new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * This API set the is new value for this.
	 * 
	 * @param isNew boolean
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;

	}

	@Override
	public boolean isSelected() {
		return this.isSelected;
	}

	/**
	 * Selection is separate from the new and deleted flags; setting one never changes the others.
	 */
	@Override
	public void setSelected(final boolean isSelected) {
		this.isSelected = isSelected;
	}

}
