package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of AdvancedKVExtractionDetail transferred between the screens and the server.
 */
public class AdvancedKVExtractionDetailDTO implements IsSerializable, Selectable {

	/**
	 * pageCount.
	 */
	private Integer pageCount;

	/**
	 * fileName.
	 */
	private String fileName;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * multiPage.
	 */
	private boolean multiPage;

	/**
	 * pageNumber.
	 */
	private String pageNumber;

	/**
	 * pagesDeleted.
	 */
	private String pagesDeleted;

	/**
	 * advancedKVExtraction.
	 */
	private AdvancedKVExtractionDTO advancedKVExtraction;

	/**
	 * selected.
	 */
	private boolean isSelected;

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
		// Part of Selectable; the flag is only stored here and changes only through setNew.
		return isNew;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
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
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the multiPage.
	 */
	public boolean isMultiPage() {
		return multiPage;
	}

	/**
	 * @param multiPage the multiPage to set.
	 */
	public void setMultiPage(final boolean value) {
		this.multiPage = value;
	}

	/**
	 * @return the pageNumber.
	 */
	public String getPageNumber() {
		// The page number is held as text, not as a number, so callers parse it themselves; it is
		// null until set.
		return pageNumber;
	}

	/**
	 * @param pageNumber the pageNumber to set.
	 */
	public void setPageNumber(final String value) {
		this.pageNumber = value;
	}

	/**
	 * @return the pagesDeleted.
	 */
	public String getPagesDeleted() {
		// Also free text; this class enforces no format on it.
		return pagesDeleted;
	}

	/**
	 * @param pagesDeleted the pagesDeleted to set.
	 */
	public void setPagesDeleted(final String value) {
		this.pagesDeleted = value;
	}

	/**
	 * @return the advancedKVExtraction.
	 */
	public AdvancedKVExtractionDTO getAdvancedKVExtraction() {
		return advancedKVExtraction;
	}

	/**
	 * @param advancedKVExtraction the advancedKVExtraction to set.
	 */
	public void setAdvancedKVExtraction(final AdvancedKVExtractionDTO value) {
		// Stores the reference as given, so the parent DTO is shared with the caller.
		this.advancedKVExtraction = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		// Selection state required by Selectable; a plain field, not derived from any other flag.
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
