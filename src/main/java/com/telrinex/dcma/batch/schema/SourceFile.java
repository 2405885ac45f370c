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
	"id",
	"sourceFileName"
})
@XmlRootElement(name = "SourceFile")
public class SourceFile
	implements Serializable
{

	// Changing this value makes instances serialized under the old value fail to deserialize.
	private static final long serialVersionUID = 100L;
	// The required flag only shapes the schema. JAXB does not enforce it when unmarshalling
	// without a schema, so id and sourceFileName can still be null when their elements are
	// missing.
	@XmlElement(name = "Id", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String id;
	@XmlElement(name = "SourceFileName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String sourceFileName;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the sourceFileName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSourceFileName() {
		return sourceFileName;
	}

	/**
	 * Sets the value of the sourceFileName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSourceFileName(String value) {
		this.sourceFileName = value;
	}

}
