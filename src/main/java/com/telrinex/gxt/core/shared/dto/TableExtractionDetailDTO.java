package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * 
 * TableExtractionDetailDTO is the class which will list the details related to the table extraction like file name, page count, whether
 * the table is multipage table or not, and some table related additional information paired in the TableInfoDTO.
 * 
 */
public class TableExtractionDetailDTO implements IsSerializable {

	/**
	 * Data holder of the table related additional information.
	 */
	private TableInfoDTO tableInfoDTO;

	/**
	 * Name of the file considered for the table extraction.
	 */
	private String fileName;

	/**
	 * Number of pages of the file.
	 */
	private Integer pageCount;

	/**
	 * Flag to point whether the table under consideration a multipage table or not.
	 */
	private Boolean isMultiPage;

	/**
	 * Identifier of this instance.
	 */
	private String identifier;

	/**
	 * Flag to mark the status of the instance as newly added to a set.
	 */
	private boolean isNew;

	/**
	 * Flag to mark the status of the instance as deleted to a set.
	 */
	private boolean isDeleted;

	/**
	 * Plain boolean, so it defaults to false.
	 */
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Boxed Integer, so it may be null when the count was never set. Unboxing it then throws a
	 * NullPointerException.
	 */
	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(final Integer pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * Returns a boxed Boolean that may be null. Using it directly in a condition then throws a
	 * NullPointerException.
	 */
	public Boolean isMultiPage() {
		return isMultiPage;
	}

	public void setMultiPage(final Boolean isMultiPage) {
		this.isMultiPage = isMultiPage;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public TableInfoDTO getTableInfoDTO() {
		return tableInfoDTO;
	}

	public void setTableInfoDTO(final TableInfoDTO tableInfoDTO) {
		this.tableInfoDTO = tableInfoDTO;
	}

}
