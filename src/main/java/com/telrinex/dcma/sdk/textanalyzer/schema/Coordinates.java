/*
 * Holds four BigInteger values, x0, y0, x1 and y1, which JAXB binds to XML elements in that order.
 * Each value is written as text and read back through BigIntegerValueAdapter, while the schema
 * types it as integer. The accessors only read or assign the fields, with no checks.
 */
package com.telrinex.dcma.sdk.textanalyzer.schema;

import com.telrinex.dcma.sdk.textanalyzer.adapter.BigIntegerValueAdapter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With field access, JAXB reads and writes the fields directly and does not go through the getters
 * and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "coordinates", propOrder = { "x0", "y0", "x1", "y1" })
public class Coordinates implements Serializable {

	// Keeping this fixed lets serialized instances load across builds of the class.
	private static final long serialVersionUID = 100L;

	// The type is given as String so that the adapter converts between element text and
	// BigInteger, and required marks the element as mandatory in the schema.
	@XmlElement(required = true, type = String.class)
	@XmlJavaTypeAdapter(BigIntegerValueAdapter.class)
	@XmlSchemaType(name = "integer")
	protected BigInteger x0;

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

	/**
	 * @return the x0
	 */
	public BigInteger getX0() {
		return x0;
	}

	/**
	 * @param value the x0 to set
	 */
	public void setX0(BigInteger value) {
		// Any value, including null, is stored as given.
		this.x0 = value;
	}

	/**
	 * @return the y0
	 */
	public BigInteger getY0() {
		return y0;
	}

	/**
	 * @param value the y0 to set
	 */
	public void setY0(BigInteger value) {
		this.y0 = value;
	}

	/**
	 * @return the x1
	 */
	public BigInteger getX1() {
		return x1;
	}

	/**
	 * @param value the x1 to set
	 */
	public void setX1(BigInteger value) {
		this.x1 = value;
	}

	/**
	 * @return the y1
	 */
	public BigInteger getY1() {
		return y1;
	}

	/**
	 * @param value the y1 to set
	 */
	public void setY1(BigInteger value) {
		// As with the other setters, nothing ties y1 to y0 or checks their order.
		this.y1 = value;
	}

}
