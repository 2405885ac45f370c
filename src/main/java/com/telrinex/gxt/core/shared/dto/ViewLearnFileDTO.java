package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of ViewLearnFile transferred between the screens and the server.
 */
public class ViewLearnFileDTO implements IsSerializable, Selectable {

	/**
	 * id.
	 */
	private String id;

	/**
	 * imageClassified.
	 */
	private boolean imageClassified;

	/**
	 * luceneLearned.
	 */
	private boolean luceneLearned;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * fileName.
	 */
	private String fileName;

	/**
	 * pageNumber.
	 */
	private String pageNumber;

	/**
	 * pageType.
	 */
	private String pageType;

	/**
	 * getDelete.
	 */
	private ViewLearnFileDTO getDelete;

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
	 * @return the imageClassified.
	 */
	public boolean isImageClassified() {
		return imageClassified;
	}

	/**
	 * @return the imageClassified flag (bean name isImageClassified).
	 */
	public Boolean getIsImageClassified() {
		// Autoboxes the primitive field, so the result is never null.
		return imageClassified;
	}

	/**
	 * @param value the imageClassified flag (bean name isImageClassified).
	 */
	public void setIsImageClassified(final Boolean value) {
		// A null argument clears the flag, so setIsImageClassified(null) equals
		// setImageClassified(false).
		this.imageClassified = null != value && value;
	}

	/**
	 * @param imageClassified the imageClassified to set.
	 */
	public void setImageClassified(final boolean value) {
		this.imageClassified = value;
	}

	/**
	 * @return the luceneLearned.
	 */
	public boolean isLuceneLearned() {
		return luceneLearned;
	}

	/**
	 * @return the luceneLearned flag (bean name isLuceneLearned).
	 */
	public Boolean getIsLuceneLearned() {
		// Autoboxes the primitive field, so it never returns null.
		return luceneLearned;
	}

	/**
	 * @param value the luceneLearned flag (bean name isLuceneLearned).
	 */
	public void setIsLuceneLearned(final Boolean value) {
		// Null is read as false, the same as setIsLuceneLearned with false.
		this.luceneLearned = null != value && value;
	}

	/**
	 * @param luceneLearned the luceneLearned to set.
	 */
	public void setLuceneLearned(final boolean value) {
		this.luceneLearned = value;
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
	 * @return the pageNumber.
	 */
	public String getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber the pageNumber to set.
	 */
	public void setPageNumber(final String value) {
		this.pageNumber = value;
	}

	/**
	 * @return the pageType.
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * @param pageType the pageType to set.
	 */
	public void setPageType(final String value) {
		this.pageType = value;
	}

	/**
	 * @return the getDelete.
	 */
	public ViewLearnFileDTO getGetDelete() {
		// The field holds another ViewLearnFileDTO, and the accessor names follow the field name
		// as it stands. It may be null.
		return getDelete;
	}

	/**
	 * @param getDelete the getDelete to set.
	 */
	public void setGetDelete(final ViewLearnFileDTO value) {
		// Stored by reference, and nothing prevents it from pointing back at this same instance.
		this.getDelete = value;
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
		// No Boolean setIsNew exists here, so only this primitive setter writes the flag.
		this.isNew = value;
	}
}
