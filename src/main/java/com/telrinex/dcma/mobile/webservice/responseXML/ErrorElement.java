package com.telrinex.dcma.mobile.webservice.responseXML;

import com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule.IFRRequestBody;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The <code>ErrorElement</code> class holds the error details of a web service result.
 * 
 */
@XmlRootElement
public class ErrorElement {

	/**
	 * customCode of type int.
	 */
	private int customCode;
	/**
	 * cause of type String.
	 */
	private String cause;
	/**
	 * infoUrl of type String.
	 */
	private String infoUrl;

	/**
	 * Get method of customCode.
	 * 
	 * @return customCode of type int.
	 */
	public int getCustomCode() {

		return customCode;
	}

	/**
	 * Set method of Element customCode.
	 * 
	 * @param customCode Represents the int value.
	 */
	@XmlElement(name = "Custom_Code")
	public void setCustomCode(int customCode) {

		this.customCode = customCode;
	}

	/**
	 * Get method of Element cause.
	 * 
	 * @return cause of type String.
	 */
	public String getCause() {

		return cause;
	}

	/**
	 * Set method of Element cause.
	 * 
	 * @param cause Represents the String value cause.
	 */
	@XmlElement(name = "Cause")
	public void setCause(String cause) {

		this.cause = cause;
	}

	/**
	 * Get method of Element infoUrl.
	 * 
	 * @return infoUrl of type String.
	 */
	public String getInfoUrl() {

		return infoUrl;
	}

	/**
	 * Set method of Element infoUrl.
	 * 
	 * @param infoUrl Represents the String value infoUrl.
	 */
	@XmlElement(name = "More_Info")
	public void setInfoUrl(String infoUrl) {

		this.infoUrl = infoUrl;
	}

	public ErrorElement(int customCode, String cause, String infoUrl) {

		// Fields are assigned directly, so a null cause or URL is kept as null.
		this.customCode = customCode;
		this.cause = cause;
		// This reads the static counter shared by every response element, not a value belonging to
		// this instance.
		int counter = RootElement.elementCounter;
		this.infoUrl = infoUrl;
		// Flips the shared flag whenever the shared counter is non-zero.
		if (counter != 0) {
			// The static flag is shared across all instances and threads without synchronisation,
			// so concurrent construction can interleave.
			IFRRequestBody.toggleFlag = !IFRRequestBody.toggleFlag;
		}
	}

	/**
	 * JAXB needs a no-argument constructor to rebuild the element from XML, and this path leaves
	 * the static state untouched.
	 */
	public ErrorElement() {

	}

}
