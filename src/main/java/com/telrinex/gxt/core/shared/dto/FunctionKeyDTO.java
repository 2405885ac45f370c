package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of FunctionKey transferred between the screens and the server.
 */
public class FunctionKeyDTO implements IsSerializable, Selectable {

	/**
	 * docTypeDTO.
	 */
	private DocumentTypeDTO docTypeDTO;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * methodDescription.
	 */
	private String methodDescription;

	/**
	 * methodName.
	 */
	private String methodName;

	/**
	 * shortcutKeyName.
	 */
	private String shortcutKeyName;

	/**
	 * @return the docTypeDTO.
	 */
	public DocumentTypeDTO getDocTypeDTO() {
		// Plain reference to the owning document type. Setting it does not add this key to any
		// list of that type.
		return docTypeDTO;
	}

	/**
	 * @param docTypeDTO the docTypeDTO to set.
	 */
	public void setDocTypeDTO(final DocumentTypeDTO value) {
		this.docTypeDTO = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @return the deleted flag (bean name isDeleted).
	 */
	public Boolean getIsDeleted() {
		// Boxes the primitive field, so it never returns null.
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null Boolean counts as false instead of throwing on unboxing. setDeleted writes the
		// same field.
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Required by Selectable, together with isSelected and setSelected.
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// A null Boolean counts as false. setNew writes the same field.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}

	/**
	 * @return the methodDescription.
	 */
	public String getMethodDescription() {
		return methodDescription;
	}

	/**
	 * @param methodDescription the methodDescription to set.
	 */
	public void setMethodDescription(final String value) {
		this.methodDescription = value;
	}

	/**
	 * @return the methodName.
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * @param methodName the methodName to set.
	 */
	public void setMethodName(final String value) {
		this.methodName = value;
	}

	/**
	 * @return the shortcutKeyName.
	 */
	public String getShortcutKeyName() {
		return shortcutKeyName;
	}

	/**
	 * @param shortcutKeyName the shortcutKeyName to set.
	 */
	public void setShortcutKeyName(final String value) {
		this.shortcutKeyName = value;
	}
}
