package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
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
	"documentType",
	"hocrFile",
	"indexFields"
})
@XmlRootElement(name = "FuzzyDBExtraction")
public class FuzzyDBExtraction
	implements Serializable
{

	// Changing this value makes stored FuzzyDBExtraction objects fail to deserialize; the nested
	// classes check their own values separately.
	private static final long serialVersionUID = 100L;
	// Output order follows propOrder: BatchClassIdentifier, DocumentType, HocrFile, IndexFields.
	// The required flag is not enforced when unmarshalling without schema validation, so both
	// identifiers can still be null.
	@XmlElement(name = "BatchClassIdentifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassIdentifier;
	@XmlElement(name = "DocumentType", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String documentType;
	// Only a string is held here; nothing in this class loads or checks the file it names.
	@XmlElement(name = "HocrFile")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String hocrFile;
	// IndexFields is a wrapper element and stays null when absent, unlike its inner list, so check
	// it before calling getIndexField.
	@XmlElement(name = "IndexFields")
	protected FuzzyDBExtraction.IndexFields indexFields;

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
	public String getHocrFile() {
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
	public void setHocrFile(String value) {
		this.hocrFile = value;
	}

	/**
	 * Gets the value of the indexFields property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link FuzzyDBExtraction.IndexFields }
	 *     
	 */
	public FuzzyDBExtraction.IndexFields getIndexFields() {
		return indexFields;
	}

	/**
	 * Sets the value of the indexFields property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link FuzzyDBExtraction.IndexFields }
	 *     
	 */
	public void setIndexFields(FuzzyDBExtraction.IndexFields value) {
		this.indexFields = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"indexField"
	})
	public static class IndexFields
		implements Serializable
	{

		// This nested type is anonymous and has no XmlRootElement, so it is marshalled only as
		// part of a FuzzyDBExtraction.
		private static final long serialVersionUID = 100L;
		@XmlElement(name = "IndexField")
		protected List<FuzzyDBExtraction.IndexFields.IndexField> indexField;

		/**
		 * Gets the value of the indexField property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the indexField property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getIndexField().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link FuzzyDBExtraction.IndexFields.IndexField }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the indexField property.
		 */
		public List<FuzzyDBExtraction.IndexFields.IndexField> getIndexField() {
			// Returns the live list, created empty on first call. An IndexFields element with no
			// IndexField children yields an empty list, not null.
			if (indexField == null) {
				indexField = new ArrayList<FuzzyDBExtraction.IndexFields.IndexField>();
			}
			return this.indexField;
		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"name",
			"value"
		})
		public static class IndexField
			implements Serializable
		{

			private static final long serialVersionUID = 100L;
			// Name is the only required part; Value stays null when its element is absent.
			@XmlElement(name = "Name", required = true)
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected String name;
			@XmlElement(name = "Value")
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected String value;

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

	}

}
