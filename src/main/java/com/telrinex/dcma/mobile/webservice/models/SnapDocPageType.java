package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;

public class SnapDocPageType implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String identifier;

	private String pageName;

	private String pageDescription;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Gets the identifier.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets the pageName.
	 * 
	 * @return the pageName
	 */
	public String getPageName() {
		return pageName;
	}

	/**
	 * Sets the pageName.
	 * 
	 * @param pageName the pageName to set
	 */
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * Gets the pageDescription.
	 * 
	 * @return the pageDescription
	 */
	public String getPageDescription() {
		return pageDescription;
	}

	/**
	 * Sets the pageDescription.
	 * 
	 * @param pageDescription the pageDescription to set
	 */
	public void setPageDescription(String pageDescription) {
		this.pageDescription = pageDescription;
	}

}
