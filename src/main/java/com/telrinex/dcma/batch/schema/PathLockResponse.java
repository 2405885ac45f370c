package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"path",
	"locked",
	"message"
})
@XmlRootElement(name = "PathLockResponse")
public class PathLockResponse
	implements Serializable
{

	// Changing this value makes instances serialized under the old value fail to deserialize.
	private static final long serialVersionUID = 100L;
	// With FIELD access JAXB reads and writes the fields directly, not through the getters and
	// setters. The names in propOrder must match these field names exactly, or the JAXB context
	// cannot be built.
	@XmlElement(name = "Path", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String path;
	// The element is carried as text. BooleanValueAdapter converts between that text and Boolean.
	// The field stays null when Locked is absent.
	@XmlElement(name = "Locked", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean locked;
	@XmlElement(name = "Message")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String message;

	/**
	 * Gets the value of the path property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Sets the value of the path property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPath(String value) {
		this.path = value;
	}

	/**
	 * Gets the value of the locked property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isLocked() {
		// This can return null. Unboxing the result into a boolean then throws
		// NullPointerException.
		return locked;
	}

	/**
	 * Sets the value of the locked property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLocked(Boolean value) {
		this.locked = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMessage(String value) {
		this.message = value;
	}

}
