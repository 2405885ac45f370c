package com.telrinex.dcma.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The Class BoxDocumentTypeMappingDTO.
 */
public class BoxDocumentTypeMappingDTO implements IsSerializable {

	/** Flag isDirty. */
	private boolean isDirty;

	/** Flag isNew. */
	private boolean isNew;

	/** Flag isDeleted. */
	private boolean isDeleted;

	/** Attribute identifier. */
	private String identifier;

	/** Attribute connectionName. */
	private String connectionName;

	/** Attribute connectionEnvironmentType. */
	private String connectionEnvironmentType;

	/** Attribute documentName. */
	private String documentName;

	/** Flag enabled. */
	private boolean enabled;

	/** Attribute newMappedDocumentName. */
	private String newMappedDocumentName;

	/** Attribute boxExportDetailsDTO. */
	private BoxExportFileDetailsDTO boxExportDetailsDTO;

	/**
	 * A null argument leaves every field at its default. The state flags are not copied, and the
	 * export details are copied through their own copy constructor rather than shared with the
	 * source.
	 */
	public BoxDocumentTypeMappingDTO(final BoxDocumentTypeMappingDTO other) {
		if (null != other) {
			this.connectionEnvironmentType = other.getConnectionEnvironmentType();
			this.connectionName = other.getConnectionName();
			this.documentName = other.getDocumentName();
			this.enabled = other.isEnabled();
			this.identifier = other.getIdentifier();
			this.newMappedDocumentName = other.getNewMappedDocumentName();
			if (null != other.getBoxExportDetailsDTO()) {
				// The copied details come back with their own flags false, because that copy
				// constructor skips them too.
				this.boxExportDetailsDTO = new BoxExportFileDetailsDTO(other.getBoxExportDetailsDTO());
			}
		}
	}

	/**
	 * Default constructor.
	 */
	public BoxDocumentTypeMappingDTO() {
		super();
	}

	@Override
	public int hashCode() {
		// Throws NullPointerException while identifier is null, so the identifier must be set
		// before the object goes into a hash-based collection.
		return this.identifier.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		boolean result;
		// Equality depends only on identifier; two mappings with the same identifier are equal
		// even when their names, flags or export details differ.
		if (obj == null || getClass() != obj.getClass()) {
			result = false;
		} else if (this == obj) {
			result = true;
		} else {
			BoxDocumentTypeMappingDTO other = (BoxDocumentTypeMappingDTO) obj;
			// Throws NullPointerException when this object's identifier is null; a null identifier
			// on the other object gives false.
			result = (this.identifier.equals(other.identifier));
		}
		return result;
	}

	/**
	 * Getter for flag isDirty.
	 * 
	 * @return boolean
	 */
	public boolean isDirty() {
		return this.isDirty;
	}

	/**
	 * Setter for flag isDirty.
	 * 
	 * @param isDirty {@link boolean}
	 */
	public void setDirty(final boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * Getter for flag isNew.
	 * 
	 * @return boolean
	 */
	public boolean isNew() {
		return this.isNew;
	}

	/**
	 * Setter for flag isNew.
	 * 
	 * @param isNew {@link boolean}
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Getter for flag isDeleted.
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		return this.isDeleted;
	}

	/**
	 * Setter for flag isDeleted.
	 * 
	 * @param isDeleted {@link boolean}
	 */
	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Getter for identifier.
	 * 
	 * @return String
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Setter for identifier.
	 * 
	 * @param identifier {@link String}
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Getter for flag enabled.
	 * 
	 * @return boolean
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Setter for flag enabled.
	 * 
	 * @param enabled {@link boolean}
	 */
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Getter for connectionEnvironmentType.
	 * 
	 * @return String
	 */
	public String getConnectionEnvironmentType() {
		return connectionEnvironmentType;
	}

	/**
	 * Setter for connectionEnvironmentType.
	 * 
	 * @param connectionEnvironmentType {@link String}
	 */
	public void setConnectionEnvironmentType(final String connectionEnvironmentType) {
		this.connectionEnvironmentType = connectionEnvironmentType;
	}

	/**
	 * Getter for documentName.
	 * 
	 * @return String
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * Setter for documentName.
	 * 
	 * @param documentName {@link String}
	 */
	public void setDocumentName(final String documentName) {
		this.documentName = documentName;
	}

	/**
	 * Getter for boxExportDetailsDTO.
	 * 
	 * @return BoxExportFileDetailsDTO
	 */
	public BoxExportFileDetailsDTO getBoxExportDetailsDTO() {
		return boxExportDetailsDTO;
	}

	/**
	 * Setter for boxExportDetailsDTO.
	 * 
	 * @param boxExportDetailsDTO {@link BoxExportFileDetailsDTO}
	 */
	public void setBoxExportDetailsDTO(final BoxExportFileDetailsDTO boxExportDetailsDTO) {
		this.boxExportDetailsDTO = boxExportDetailsDTO;
	}

	/**
	 * Getter for connectionName.
	 * 
	 * @return String
	 */
	public String getConnectionName() {
		return connectionName;
	}

	/**
	 * Setter for connectionName.
	 * 
	 * @param connectionName {@link String}
	 */
	public void setConnectionName(final String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * Getter for newMappedDocumentName.
	 * 
	 * @return String
	 */
	public String getNewMappedDocumentName() {
		return newMappedDocumentName;
	}

	/**
	 * Setter for newMappedDocumentName.
	 * 
	 * @param newMappedDocumentName {@link String}
	 */
	public void setNewMappedDocumentName(final String newMappedDocumentName) {
		this.newMappedDocumentName = newMappedDocumentName;
	}
}
