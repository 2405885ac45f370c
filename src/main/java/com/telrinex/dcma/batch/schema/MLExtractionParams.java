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
	"batchClassIdentifier",
	"documentName",
	"indexFieldName",
	"customParameters"
})
@XmlRootElement(name = "MLExtractionParams")
public class MLExtractionParams
	implements Serializable
{

	// Changing this breaks deserialization of instances serialized under the current value.
	private static final long serialVersionUID = 100L;
	// BatchClassIdentifier and DocumentName are marked required, but without schema validation
	// JAXB leaves them null when absent. Callers should not assume non-null.
	@XmlElement(name = "BatchClassIdentifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassIdentifier;
	@XmlElement(name = "DocumentName", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String documentName;
	// IndexFieldName is optional and maps to null when missing. Output order follows propOrder,
	// not the order the fields are declared.
	@XmlElement(name = "IndexFieldName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String indexFieldName;
	// This is set only when the CustomParameters element is present. Unlike the list properties,
	// the getter creates nothing on access and returns null otherwise.
	@XmlElement(name = "CustomParameters")
	protected CustomParameters customParameters;

	/**
	 * Gets the value of the batchClassIdentifier property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Sets the value of the batchClassIdentifier property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchClassIdentifier(String value) {
		this.batchClassIdentifier = value;
	}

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
	 * Gets the value of the indexFieldName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getIndexFieldName() {
		return indexFieldName;
	}

	/**
	 * Sets the value of the indexFieldName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setIndexFieldName(String value) {
		this.indexFieldName = value;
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
