package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"regex",
	"typeName"
})
@XmlRootElement(name = "CustomRegexData")
public class CustomRegexData
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	@XmlElement(name = "Regex", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String regex;
	@XmlElement(name = "TypeName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String typeName;

	/**
	 * Gets the value of the regex property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getRegex() {
		return regex;
	}

	/**
	 * Sets the value of the regex property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setRegex(String value) {
		this.regex = value;
	}

	/**
	 * Gets the value of the typeName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * Sets the value of the typeName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTypeName(String value) {
		this.typeName = value;
	}

}
