package com.telrinex.dcma.batch.responseXML;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Class containing batch instance ids returned from dcma.
 * 
 */
public class BatchInstnaceIDResultElement {

	private Object resultBody;

	/**
	 * Returns the resultBody.
	 * @return Object
	 */
	public Object getResultBody() {
		return resultBody;
	}

	/**
	 * Only String is listed, so a String resultBody is written as an ID element; the annotation
	 * sits on the setter, not the field.
	 */
	@XmlElements(value = { @XmlElement(name = "ID", type = String.class) })
	public void setResultBody(final Object resultBody) {
		this.resultBody = resultBody;
	}

}
