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
	"types",
	"valueTypeDto",
	"customType"
})
@XmlRootElement(name = "ValueTypeDto")
public class ValueTypeDto
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	@XmlElement(name = "Types")
	@XmlSchemaType(name = "string")
	protected Type types;
	@XmlElement(name = "ValueTypeDto")
	protected ValueTypeDto valueTypeDto;
	@XmlElement(name = "CustomType")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String customType;

	/**
	 * Gets the value of the types property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Type }
	 *     
	 */
	public Type getTypes() {
		return types;
	}

	/**
	 * Sets the value of the types property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Type }
	 *     
	 */
	public void setTypes(Type value) {
		this.types = value;
	}

	/**
	 * Gets the value of the valueTypeDto property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ValueTypeDto }
	 *     
	 */
	public ValueTypeDto getValueTypeDto() {
		return valueTypeDto;
	}

	/**
	 * Sets the value of the valueTypeDto property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ValueTypeDto }
	 *     
	 */
	public void setValueTypeDto(ValueTypeDto value) {
		this.valueTypeDto = value;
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
