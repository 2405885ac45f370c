package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Date;

/**
 * DTO of FolderManager transferred between the screens and the server.
 */
public class FolderManagerDTO implements IsSerializable, Selectable {

	/**
	 * id.
	 */
	private String id;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * modifiedAt.
	 */
	private Date modifiedAt;

	/**
	 * kind.
	 */
	private FileType kind;

	/**
	 * size.
	 */
	private Float size;

	/**
	 * fileName.
	 */
	private String fileName;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * @return the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set.
	 */
	public void setId(final String value) {
		this.id = value;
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
	 * @return the modifiedAt.
	 */
	public Date getModifiedAt() {
		// The Date is stored and returned as is, not copied. Changing that object later also
		// changes this DTO.
		return modifiedAt;
	}

	/**
	 * @param modifiedAt the modifiedAt to set.
	 */
	public void setModifiedAt(final Date value) {
		this.modifiedAt = value;
	}

	/**
	 * @return the kind.
	 */
	public FileType getKind() {
		return kind;
	}

	/**
	 * @param kind the kind to set.
	 */
	public void setKind(final FileType value) {
		this.kind = value;
	}

	/**
	 * @return the size.
	 */
	public Float getSize() {
		// Boxed, so it is null when no size was set. Unboxing a null to float throws a
		// NullPointerException.
		return size;
	}

	/**
	 * @param size the size to set.
	 */
	public void setSize(final Float value) {
		this.size = value;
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
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		// Required by Selectable. Unlike FieldTypeDTO, this class has no Boolean isNew pair.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}
}
