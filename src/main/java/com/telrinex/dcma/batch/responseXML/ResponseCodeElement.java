package com.telrinex.dcma.batch.responseXML;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * class containing result element for batch operations.
 * 
 */
@XmlRootElement
public class ResponseCodeElement {

	/**
	 * Plain int, so a response read without HTTP_Code keeps 0.
	 */
	private int httpCode;

	private String result;

	/**
	 * Creates the response element for passed parameters.
	 * @param httpCode int
	 * @param result String
	 */
	public ResponseCodeElement(final int httpCode, final String result) {
		this.httpCode = httpCode;
		this.result = result;
	}

	/**
	 * JAXB needs this no-arg constructor to create the object before calling the annotated
	 * setters.
	 */
	public ResponseCodeElement() {

	}

	/**
	 * Gets the http code.
	 * @return int
	 */
	public int getHttpCode() {
		return httpCode;
	}

	/**
	 * XML names are HTTP_Code and Result, set on the setters rather than the fields.
	 */
	@XmlElement(name = "HTTP_Code")
	public void setHttpCode(final int httpCode) {
		this.httpCode = httpCode;
	}

	/**
	 * Gets the result.
	 * @return String
	 */
	public String getResult() {
		return result;
	}

	@XmlElement(name = "Result")
	public void setResult(final String result) {
		this.result = result;
	}
}
