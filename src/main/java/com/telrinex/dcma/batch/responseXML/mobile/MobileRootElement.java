package com.telrinex.dcma.batch.responseXML.mobile;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import com.telrinex.dcma.batch.responseXML.ErrorElement;
import com.telrinex.dcma.batch.responseXML.ResponseCodeElement;
import com.telrinex.dcma.batch.responseXML.ResultElement;

/**
 * Root of the XML response of the mobile web services: the response code, and either the result message or the error.
 */
@XmlRootElement(name = "Mobile_Web_Service_Result")
public class MobileRootElement {

	private ResponseCodeElement responseCode;

	private ErrorElement error;

	private ResultElement resultElement;

	/**
	 * The annotations sit on the setters, so JAXB maps each property through its getter and setter
	 * pair.
	 */
	@XmlElement(name = "Response_Code")
	public void setResponseCode(final ResponseCodeElement responseCode) {
		this.responseCode = responseCode;
	}

	public ResponseCodeElement getResponseCode() {
		return responseCode;
	}

	/**
	 * A null error or result is left out of the XML, so a response carries only the part that was
	 * set.
	 */
	@XmlElement(name = "Error")
	public void setError(final ErrorElement error) {
		this.error = error;
	}

	public ErrorElement getError() {
		return error;
	}

	/**
	 * The same element names as the web service root are used, under a different root element.
	 */
	@XmlElement(name = "Result_Message")
	public void setResultElement(final ResultElement resultElement) {
		this.resultElement = resultElement;
	}

	public ResultElement getResultElement() {
		return resultElement;
	}
}
