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
	"batchClass",
	"documentType",
	"hocrFile"
})
@XmlRootElement(name = "KV_Extraction_DocType")
public class KVExtractionDocType
	implements Serializable
{

	// Keep this value when fields change. Altering it makes instances serialized under the current
	// value fail to deserialize with InvalidClassException.
	private static final long serialVersionUID = 100L;
	// Field access means JAXB reads and writes these fields directly, not through the accessors.
	// Renaming a field needs the same rename in propOrder, while the XML keeps the element name
	// given here.
	@XmlElement(name = "Batch_Class", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClass;
	@XmlElement(name = "Document_Type", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String documentType;
	// required = true shapes a generated schema only. Without schema validation, a document
	// lacking HOCR_File unmarshals with this left null.
	@XmlElement(name = "HOCR_File", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String hocrFile;

	/**
	 * Gets the value of the batchClass property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchClass() {
		return batchClass;
	}

	/**
	 * Sets the value of the batchClass property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchClass(String value) {
		this.batchClass = value;
	}

	/**
	 * Gets the value of the documentType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * Sets the value of the documentType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDocumentType(String value) {
		this.documentType = value;
	}

	/**
	 * Gets the value of the hocrFile property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getHOCRFile() {
		return hocrFile;
	}

	/**
	 * Sets the value of the hocrFile property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setHOCRFile(String value) {
		this.hocrFile = value;
	}

}
