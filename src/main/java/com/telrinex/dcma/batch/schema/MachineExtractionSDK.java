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
	"documentName",
	"fieldTypes",
	"customParameters"
})
@XmlRootElement(name = "MachineExtractionSDK")
public class MachineExtractionSDK
	implements Serializable
{

	// Changing this breaks deserialization of instances serialized under the current value.
	private static final long serialVersionUID = 100L;
	// DocumentName is the only required element of this type. As elsewhere, required is not
	// enforced on unmarshal without a schema, so this may still be null.
	@XmlElement(name = "DocumentName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String documentName;
	// Optional; this is null when the FieldTypes element is absent, and the getter does not create
	// one.
	@XmlElement(name = "FieldTypes")
	protected FieldTypes fieldTypes;
	// Optional; this is null when CustomParameters is absent, and output places it last, per
	// propOrder.
	@XmlElement(name = "CustomParameters")
	protected CustomParameters customParameters;

	/**
	 * Gets the value of the documentName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDocumentName() {
		return documentName;
	}

	/**
	 * Sets the value of the documentName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDocumentName(String value) {
		this.documentName = value;
	}

	/**
	 * Gets the value of the fieldTypes property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link FieldTypes }
	 *     
	 */
	public FieldTypes getFieldTypes() {
		return fieldTypes;
	}

	/**
	 * Sets the value of the fieldTypes property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link FieldTypes }
	 *     
	 */
	public void setFieldTypes(FieldTypes value) {
		this.fieldTypes = value;
	}

	/**
	 * Gets the value of the customParameters property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CustomParameters }
	 *     
	 */
	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	/**
	 * Sets the value of the customParameters property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CustomParameters }
	 *     
	 */
	public void setCustomParameters(CustomParameters value) {
		this.customParameters = value;
	}

}
