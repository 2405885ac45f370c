package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of AdvancedKVPageProcessDetail transferred between the screens and the server.
 */
public class AdvancedKVPageProcessDetailDTO implements IsSerializable, Selectable {

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * fileName.
	 */
	private String fileName;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * pageCount.
	 */
	private Integer pageCount;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		// AdvancedKVPageProcessDTO.getAdvKVPPDetailByFileName skips details where this is true, so
		// a deleted detail cannot be found by file name.
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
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
		// Required by Selectable; the flag changes only through setNew.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the pageCount.
	 */
	public Integer getPageCount() {
		// Boxed, so this may be null; unboxing a null into an int throws a NullPointerException.
		return pageCount;
	}

	/**
	 * @param pageCount the pageCount to set.
	 */
	public void setPageCount(final Integer value) {
		this.pageCount = value;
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
}
