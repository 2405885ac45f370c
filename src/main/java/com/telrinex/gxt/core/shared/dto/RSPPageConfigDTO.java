package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of RSPPageConfig transferred between the screens and the server.
 */
public class RSPPageConfigDTO implements IsSerializable, Selectable {

	/**
	 * documentTypeDTO.
	 */
	private DocumentTypeDTO documentTypeDTO;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * fileName.
	 */
	private String fileName;

	/**
	 * pageNoRange.
	 */
	private String pageNoRange;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the documentTypeDTO.
	 */
	public DocumentTypeDTO getDocumentTypeDTO() {
		return documentTypeDTO;
	}

	/**
	 * @param documentTypeDTO the documentTypeDTO to set.
	 */
	public void setDocumentTypeDTO(final DocumentTypeDTO value) {
		// Stores the reference as given, so the document type object is shared rather than copied.
		this.documentTypeDTO = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		// This is not part of Selectable, which declares only isNew, isSelected and setSelected.
		return isDeleted;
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
		// The flag is an ordinary field, so GWT RPC sends the selection along with the data.
		this.isSelected = value;
	}

	/**
	 * @return the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set.
	 */
	public void setFileName(final String value) {
		this.fileName = value;
	}

	/**
	 * @return the pageNoRange.
	 */
	public String getPageNoRange() {
		return pageNoRange;
	}

	/**
	 * @param pageNoRange the pageNoRange to set.
	 */
	public void setPageNoRange(final String value) {
		// Kept as entered. Nothing in this class parses the range or checks its format.
		this.pageNoRange = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		// Selectable declares no setter for this flag, so callers need the concrete type to change
		// it.
		this.isNew = value;
	}
}
