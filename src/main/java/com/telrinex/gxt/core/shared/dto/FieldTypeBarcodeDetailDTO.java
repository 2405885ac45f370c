package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * FieldTypeBarcodeDTO for barcode details.
 * 
 *
 */
public class FieldTypeBarcodeDetailDTO implements IsSerializable {

	/**
	 * Field type barcode file name property.
	 */
	private String fileName;

	/**
	 * Field type barcode page count property.
	 */
	private Integer pageCount;

	/** The is new. */
	private boolean isNew;

	/** The deleted. */
	private boolean deleted;

	/**
	 * Field type barcode identifier property.
	 */
	private String identifier;
	
	/**
	 * Field type barcode pagesDeleted property.
	 */
	private String pagesDeleted;

	/**
	 * To check isNew property has been true or not.
	 * 
	 * @return isNew boolean
	 */
	public boolean isNew() {
		return this.isNew;
	}

	/**
	 * To set isNew property.
	 * 
	 * @param isNew boolean
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * To check deleted property s true or not.
	 * 
	 * @return deleted boolean
	 */
	public boolean isDeleted() {
		// FieldTypeBarcodeDTO reads this flag to leave the detail out of its non-deleted lists.
		// The detail itself stays stored.
		return this.deleted;
	}

	/**
	 * Set deleted property.
	 * 
	 * @param deleted boolean
	 */
	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Retrieves identifier of the element.
	 * 
	 * @return identifier String
	 */
	public String getIdentifier() {
		// FieldTypeBarcodeDTO uses this value as the map key when the detail is added. Changing it
		// afterwards does not move the entry.
		return identifier;
	}

	/**
	 * To set identifier of the element.
	 * 
	 * @param identifier String
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * To retrieve file name of the element .
	 * 
	 * @return fileName String
	 */
	public String getFileName() {
		// Must be non-null once the detail sits in a FieldTypeBarcodeDTO that is searched by file
		// name.
		return fileName;
	}

	/**
	 * To set file name of the element .
	 * 
	 * @param fileName String
	 */
	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	/**
	 * To retrieve page count of the element.
	 * 
	 * @return pageCount Integer
	 */
	public Integer getPageCount() {
		return pageCount;
	}

	/**
	 * To set page count of the element.
	 * 
	 * @param pageCount Integer
	 */
	public void setPageCount(final Integer pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * Retrieve pages deleted property value.
	 * 
	 * @return pagesDeleted String
	 */
	public String getPagesDeleted() {
		return pagesDeleted;
	}
	
	/**
	 * Set pages deleted property value.
	 * 
	 * @param pagesDeleted String
	 */
	public void setPagesDeleted(final String pagesDeleted) {
		this.pagesDeleted = pagesDeleted;
	}
	

}
