package com.telrinex.dcma.batch.responseXML;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Result message of a web service response: the text (or other body) the operation returns.
 */
public class ResultElement {

	private Object resultBody;

	public Object getResultBody() {
		return resultBody;
	}

	/**
	 * The body is written as a Result element only when it is a String, the one type listed here.
	 */
	@XmlElements(value = { @XmlElement(name = "Result", type = String.class) })
	public void setResultBody(final Object resultBody) {
		this.resultBody = resultBody;
	}

}
