package com.telrinex.dcma.mobile.webservice.responseXML;

import com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule.IFRRequestBody;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The <code>ResponseCodeElement</code> class holds the response code of a web service result.
 * 
 */
@XmlRootElement
public class ResponseCodeElement {

	/**
	 * httpCode of type int.
	 */
	private int httpCode;
	/**
	 * result of type String.
	 */
	private String result;

	public ResponseCodeElement(int httpCode, String result) {

		// The shared counter is copied first, and it is written back only when the flag is set.
		int counter = RootElement.elementCounter;
		this.httpCode = httpCode;
		this.result = result;
		// Increments the shared counter while the shared flag is set.
		if (IFRRequestBody.toggleFlag) {
			// The read, increment and write are not atomic, so concurrent constructors can lose
			// updates.
			counter++;
			RootElement.elementCounter = counter;
		}
	}

	/**
	 * This constructor is for JAXB unmarshalling; it neither reads nor changes the shared counter.
	 */
	public ResponseCodeElement() {

	}

	/**
	 * Get method of httpCode.
	 * 
	 * @return httpCode of type int.
	 */
	public int getHttpCode() {

		return httpCode;
	}

	/**
	 * Set method of Element httpCode.
	 * 
	 * @param httpCode Represents the int value.
	 */
	@XmlElement(name = "HTTP_Code")
	public void setHttpCode(int httpCode) {

		this.httpCode = httpCode;
	}

	/**
	 * Get method of result.
	 * 
	 * @return result of type String.
	 */
	public String getResult() {

		return result;
	}

	/**
	 * Set method of Element result.
	 * 
	 * @param result Represents the String value.
	 */
	@XmlElement(name = "Result")
	public void setResult(String result) {

		this.result = result;
	}

}
