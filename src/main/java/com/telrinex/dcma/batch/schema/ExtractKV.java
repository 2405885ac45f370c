package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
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
	"extractKVParams",
	"hocrPages"
})
@XmlRootElement(name = "ExtractKV")
public class ExtractKV
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	// Both elements are optional; when one is absent after unmarshalling its getter returns null,
	// so callers must check before use.
	@XmlElement(name = "ExtractKVParams")
	protected ExtractKVParams extractKVParams;
	@XmlElement(name = "HocrPages")
	protected HocrPages hocrPages;

	/**
	 * Gets the value of the extractKVParams property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ExtractKVParams }
	 *     
	 */
	public ExtractKVParams getExtractKVParams() {
		// Returns the stored instance, not a copy, so changes made to it show up in this object
		// and in its next marshalling.
		return extractKVParams;
	}

	/**
	 * Sets the value of the extractKVParams property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ExtractKVParams }
	 *     
	 */
	public void setExtractKVParams(ExtractKVParams value) {
		this.extractKVParams = value;
	}

	/**
	 * Gets the value of the hocrPages property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link HocrPages }
	 *     
	 */
	public HocrPages getHocrPages() {
		return hocrPages;
	}

	/**
	 * Sets the value of the hocrPages property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link HocrPages }
	 *     
	 */
	public void setHocrPages(HocrPages value) {
		this.hocrPages = value;
	}

}
