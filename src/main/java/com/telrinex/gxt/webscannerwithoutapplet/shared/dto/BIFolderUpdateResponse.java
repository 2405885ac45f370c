package com.telrinex.gxt.webscannerwithoutapplet.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This Dto is used to transfer BI update page response data from server to client.
 *
 */
public class BIFolderUpdateResponse implements IsSerializable {

	/**
	 * Store PageId information.
	 * 
	 */
	private String pageID;

	/**
	 * Store success/failure information.
	 * 
	 */
	private boolean success;

	/**
	 * Default Constructor.
	 * 
	 */
	public BIFolderUpdateResponse() {
		// GWT RPC needs this no-argument constructor to rebuild the object on the client; removing
		// it breaks serialization.
		super();
	}

	/**
	 * Constructor of update BI response.
	 * 
	 * @param pageID String
	 * @param success boolean
	 */
	public BIFolderUpdateResponse(final String pageID, final boolean success) {
		// pageID is stored as given and may be null; success stays false unless it is passed or
		// set.
		this.pageID = pageID;
		this.success = success;
	}

	/**
	 * This API returns PageId.
	 * 
	 * @return the pageID
	 */
	public String getPageID() {
		return pageID;
	}

	/**
	 * This API sets PageId.
	 * 
	 * @param pageID the pageID to set
	 */
	public void setPageID(String pageID) {
		this.pageID = pageID;
	}

	/**
	 * This API returns success/failure.
	 * 
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * This API sets success/failure.
	 * 
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

}
