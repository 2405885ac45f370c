package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import com.telrinex.dcma.batch.adapter.FloatValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"batchClassId",
	"existingDocTypeName",
	"newDocumentType"
})
@XmlRootElement(name = "Copy_Document_Type")
public class CopyDocumentType
	implements Serializable
{

	// The root element name Copy_Document_Type is fixed by the annotation, so renaming the class
	// leaves the XML unchanged. The propOrder entries, however, are Java field names and must
	// follow any rename.
	private static final long serialVersionUID = 100L;
	// All three elements are required only in a generated schema. Unmarshalling incomplete input
	// leaves the missing ones null rather than failing.
	@XmlElement(name = "Batch_Class_Id", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassId;
	@XmlElement(name = "Existing_Doc_Type_Name", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String existingDocTypeName;
	// NewDocumentType is an anonymous nested type, so it is only valid inside Copy_Document_Type
	// and has no root element of its own.
	@XmlElement(name = "New_Document_Type", required = true)
	protected CopyDocumentType.NewDocumentType newDocumentType;

	/**
	 * Gets the value of the batchClassId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchClassId() {
		return batchClassId;
	}

	/**
	 * Sets the value of the batchClassId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchClassId(String value) {
		this.batchClassId = value;
	}

	/**
	 * Gets the value of the existingDocTypeName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getExistingDocTypeName() {
		return existingDocTypeName;
	}

	/**
	 * Sets the value of the existingDocTypeName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setExistingDocTypeName(String value) {
		this.existingDocTypeName = value;
	}

	/**
	 * Gets the value of the newDocumentType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CopyDocumentType.NewDocumentType }
	 *     
	 */
	public CopyDocumentType.NewDocumentType getNewDocumentType() {
		return newDocumentType;
	}

	/**
	 * Sets the value of the newDocumentType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CopyDocumentType.NewDocumentType }
	 *     
	 */
	public void setNewDocumentType(CopyDocumentType.NewDocumentType value) {
		this.newDocumentType = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"name",
		"description",
		"confidenceThreshold"
	})
	public static class NewDocumentType
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Name", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String name;
		@XmlElement(name = "Description", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String description;
		// The XML side is typed as String and converted to Float by FloatValueAdapter.
		@XmlElement(name = "Confidence_Threshold", required = true, type = String.class)
		@XmlJavaTypeAdapter(FloatValueAdapter.class)
		@XmlSchemaType(name = "float")
		protected Float confidenceThreshold;

		/**
		 * Gets the value of the name property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the description property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the value of the description property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setDescription(String value) {
			this.description = value;
		}

		/**
		 * Gets the value of the confidenceThreshold property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public Float getConfidenceThreshold() {
			// Returns null when Confidence_Threshold was absent from the input, so unboxing this
			// into a float throws NullPointerException.
			return confidenceThreshold;
		}

		/**
		 * Sets the value of the confidenceThreshold property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setConfidenceThreshold(Float value) {
			this.confidenceThreshold = value;
		}

	}

}
