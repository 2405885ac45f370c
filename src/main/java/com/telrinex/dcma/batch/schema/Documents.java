package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"document"
})
@XmlRootElement(name = "Documents")
public class Documents
	implements Serializable
{

	// Every class in this package uses 100L; changing it makes instances serialized earlier fail
	// to deserialize.
	private static final long serialVersionUID = 100L;
	@XmlElement(name = "Document")
	protected List<Document> document;

	/**
	 * Gets the value of the document property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the document property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getDocument().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Document }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the document property.
	 */
	public List<Document> getDocument() {
		// Created on first read, so callers can always add through the getter; a list never read
		// stays null and marshals with no Document elements.
		if (document == null) {
			document = new ArrayList<Document>();
		}
		return this.document;
	}

}
