/*
 * Models the web-service response document that JAXB writes as Web_Service_Result, with child
 * elements for a response code, an error, a result message and a batch instance ID. Callers fill
 * whichever properties apply through the setters. It also keeps a class-wide token and counter.
 */
package com.telrinex.dcma.webservice.responseXML;

import com.telrinex.dcma.batch.responseXML.ResultElement;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB takes the child element names from the annotations on the setters, so each getter and
 * setter pair forms one property.
 */
@XmlRootElement(name = "Web_Service_Result")
public class RootElement {

	private ResponseCodeElement responseCode;
	private ErrorElement error;
	private ResultElement resultElement;
	private BatchInstnaceIDResultElement batchInstanceIDResultElement;
	/**
	 * Being static, one value serves the whole class, not each response.
	 */
	public static int sharedCounter;

	/**
	 * Token shared by all instances, read and set by ErrorElement and ResponseCodeElement.
	 */
	private static String stateToken;

	public static String getStateToken() {
		return stateToken;
	}

	/**
	 * The class name is needed because the parameter shadows the static field, and the new value
	 * is seen by every instance.
	 */
	public static void setStateToken(String stateToken) {
		RootElement.stateToken = stateToken;
	}
	
	@XmlElement(name="Response_Code")
	public void setResponseCode(ResponseCodeElement responseCode) {
		this.responseCode = responseCode;
	}

	public ResponseCodeElement getResponseCode() {
		return responseCode;
	}

	@XmlElement(name="Error")
	public void setError(ErrorElement error) {
		this.error = error;
	}

	public ErrorElement getError() {
		return error;
	}
	
	@XmlElement(name="Result_Message")
	public void setResultElement(ResultElement resultElement) {
		this.resultElement = resultElement;
	}

	public ResultElement getResultElement() {
		return resultElement;
	}

	public BatchInstnaceIDResultElement getBatchInstanceIDResultElement() {
		return batchInstanceIDResultElement;
	}

	@XmlElement(name = "Batch_Instance_ID")
	public void setBatchInstanceIDResultElement(
			BatchInstnaceIDResultElement batchInstanceIDResultElement) {
		this.batchInstanceIDResultElement = batchInstanceIDResultElement;
	}
}
