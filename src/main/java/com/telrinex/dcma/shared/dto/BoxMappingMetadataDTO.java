package com.telrinex.dcma.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The Class BoxMappingMetadataDTO.
 */
public class BoxMappingMetadataDTO implements IsSerializable {

	/**
	 * flag isDirty.
	 */
	private boolean isDirty;

	/**
	 * flag isNew.
	 */
	private boolean isNew;

	/**
	 * flag isDeleted.
	 */
	private boolean isDeleted;

	/**
	 * Attribute attributeName.
	 */
	private String attributeName;

	/**
	 * Attribute attributeValue.
	 */
	private String attributeValue;
	
	/**
	 * Attribute identifier.
	 */
	private String identifier;
	
	/**
	 * Instantiates a new box mapping metadata dto.
	 *
	 * @param other the Box mapping metadata dto
	 */
	public BoxMappingMetadataDTO(final BoxMappingMetadataDTO other) {
		// Copies the attribute name, value and identifier but not the state flags. A null argument
		// throws NullPointerException.
		this.attributeName = other.getAttributeName();
		this.attributeValue = other.getValue();
		this.identifier = other.getIdentifier();
	}
	

	/**
	 * Default constructor.
	 */
	public BoxMappingMetadataDTO() {
		super();
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException until identifier is set, so the identifier must be assigned
		// before the object is used as a hash key.
		return this.identifier.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		boolean result;
		// Only identifier decides equality; the attribute name and value are ignored, so two
		// entries for different attributes with the same identifier count as equal.
		if (obj == null || getClass() != obj.getClass()) {
			result = false;
		} else if (this == obj) {
			result = true;
		} else {
			final BoxMappingMetadataDTO other = (BoxMappingMetadataDTO) obj;
			result = (this.identifier.equals(other.identifier));
		}
		return result;
	}


	/**
	 * Getter for flag isDirty
	 * 
	 * @return boolean
	 */
	public boolean isDirty() {
		return this.isDirty;
	}

	/**
	 * Setter for flag isDirty
	 * 
	 * @param isDirty
	 *            {@link boolean}
	 */
	public void setDirty(final boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * Getter for flag isNew
	 * 
	 * @return boolean
	 */
	public boolean isNew() {
		return this.isNew;
	}

	/**
	 * Setter for flag isNew
	 * 
	 * @param isNew
	 *            {@link boolean}
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Getter for flag isDeleted
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		return this.isDeleted;
	}

	/**
	 * Setter for flag isDeleted
	 * 
	 * @param isDeleted
	 *            {@link boolean}
	 */
	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Getter for attributeName.
	 * 
	 * @return String
	 */
	public String getAttributeName() {
		return attributeName;
	}

	/**
	 * Setter for attributeName.
	 * 
	 * @param attributeName
	 *            {@link String}
	 */
	public void setAttributeName(final String attributeName) {
		this.attributeName = attributeName;
	}

	/**
	 * Gets the attribute value.
	 *
	 * @return the value
	 */
	public String getValue() {
		// The accessor is named getValue rather than getAttributeValue; the copy constructor
		// depends on that name.
		return attributeValue;
	}

	/**
	 * Sets the attribute value.
	 *
	 * @param attributeValue the value to set
	 */
	public void setValue(final String attributeValue) {
		this.attributeValue = attributeValue;
	}
	
	/**
	 * Getter for identifier.
	 *
	 * @return the identifier.
	 */
	public String getIdentifier(){
		return identifier;
	}
	
	/**
	 * Setter for identifier.
	 *
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String identifier){
		this.identifier = identifier;
	}
}
