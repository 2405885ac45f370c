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
	"fieldType"
})
@XmlRootElement(name = "FieldTypes")
public class FieldTypes
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	// FieldType elements repeat directly under FieldTypes with no wrapper, in list order.
	@XmlElement(name = "FieldType")
	protected List<FieldType> fieldType;

	/**
	 * Gets the value of the fieldType property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the fieldType property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getFieldType().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FieldType }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the fieldType property.
	 */
	public List<FieldType> getFieldType() {
		// Lazy creation means this getter never returns null, even when the document had no
		// FieldType element at all.
		if (fieldType == null) {
			fieldType = new ArrayList<FieldType>();
		}
		return this.fieldType;
	}

}
