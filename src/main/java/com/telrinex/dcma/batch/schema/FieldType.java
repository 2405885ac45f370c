package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"name",
	"type",
	"customType"
})
@XmlRootElement(name = "FieldType")
public class FieldType
	implements Serializable
{

	// Java serialization checks this value, so changing it makes FieldType objects serialized with
	// the old value fail to deserialize with an InvalidClassException.
	private static final long serialVersionUID = 100L;
	// With FIELD access JAXB reads and writes these fields directly, so setters never run during
	// unmarshalling. Output order follows propOrder: Name, Type, CustomType. The required flag
	// only shapes the schema, so an unvalidated document without Name leaves it null.
	@XmlElement(name = "Name", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String name;
	// Bound as xs:string and optional; an absent element leaves null.
	@XmlElement(name = "Type")
	@XmlSchemaType(name = "string")
	protected Type type;
	@XmlElement(name = "CustomType")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String customType;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Type }
	 *     
	 */
	public Type getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Type }
	 *     
	 */
	public void setType(Type value) {
		this.type = value;
	}

	/**
	 * Gets the value of the customType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCustomType() {
		return customType;
	}

	/**
	 * Sets the value of the customType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCustomType(String value) {
		this.customType = value;
	}

}
