package com.telrinex.dcma.batch.responseXML;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class for error element.
 * 
 */
@XmlRootElement
public class ErrorElement {

	/**
	 * Plain int, so an error read without Custom_Code keeps 0.
	 */
	private int customCode;

	private String cause;

	private String infoUrl;

	/**
	 * Gets the custom code.
	 * @return int
	 */
	public int getCustomCode() {
		return customCode;
	}

	/**
	 * XML names come from the setter annotations: Custom_Code, Cause and More_Info.
	 */
	@XmlElement(name = "Custom_Code")
	public void setCustomCode(final int customCode) {
		this.customCode = customCode;
	}

	/**
	 * Gets the cause.
	 * @return String
	 */
	public String getCause() {
		return cause;
	}

	@XmlElement(name = "Cause")
	public void setCause(final String cause) {
		this.cause = cause;
	}

	/**
	 * Gets the info url.
	 * @return String
	 */
	public String getInfoUrl() {
		return infoUrl;
	}

	@XmlElement(name = "More_Info")
	public void setInfoUrl(final String infoUrl) {
		this.infoUrl = infoUrl;
	}

	/**
	 *  Creates the error element for passed parameters.
	 * @param customCode int
	 * @param cause String
	 * @param infoUrl String
	 */
	public ErrorElement(final int customCode, final String cause, final String infoUrl) {
		this.customCode = customCode;
		this.cause = cause;
		this.infoUrl = infoUrl;
	}

	/**
	 * JAXB needs this no-arg constructor to build the object when reading XML.
	 */
	public ErrorElement() {
	}

}
