package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.BigIntegerValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for coordinates complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "coordinates", propOrder = {
	"x0",
	"y0",
	"x1",
	"y1",
	"value"
})
public class Coordinates
	implements Serializable
{

	// There is no root element annotation, so this type is marshalled nested inside
	// CoordinatesList or wrapped in a JAXBElement.
	private static final long serialVersionUID = 100L;
	// No name is given, so the element names are the field names themselves (x0, y0, x1, y1),
	// unlike the capitalised Value. Renaming one of these fields therefore changes the XML.
	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BigIntegerValueAdapter.class)
	@XmlSchemaType(name = "integer")
	protected BigInteger x0;
	// BigInteger has no fixed range, so values beyond int or long pass through unchanged and
	// callers must narrow them deliberately.
	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BigIntegerValueAdapter.class)
	@XmlSchemaType(name = "integer")
	protected BigInteger y0;
	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BigIntegerValueAdapter.class)
	@XmlSchemaType(name = "integer")
	protected BigInteger x1;
	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BigIntegerValueAdapter.class)
	@XmlSchemaType(name = "integer")
	protected BigInteger y1;
	// Optional element. It is null after reading input that lacks it.
	@XmlElement(name = "Value")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String value;

	/**
	 * Gets the value of the x0 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public BigInteger getX0() {
		return x0;
	}

	/**
	 * Sets the value of the x0 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setX0(BigInteger value) {
		this.x0 = value;
	}

	/**
	 * Gets the value of the y0 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public BigInteger getY0() {
		return y0;
	}

	/**
	 * Sets the value of the y0 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setY0(BigInteger value) {
		this.y0 = value;
	}

	/**
	 * Gets the value of the x1 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public BigInteger getX1() {
		return x1;
	}

	/**
	 * Sets the value of the x1 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setX1(BigInteger value) {
		this.x1 = value;
	}

	/**
	 * Gets the value of the y1 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public BigInteger getY1() {
		return y1;
	}

	/**
	 * Sets the value of the y1 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setY1(BigInteger value) {
		this.y1 = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
