package com.telrinex.dcma.batch.schema;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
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
	"batchClassIdentifier",
	"learnFiles",
	"documentTypeParams"
})
@XmlRootElement(name = "BatchClassParams")
public class BatchClassParams
	implements Serializable
{

	// Changing this value breaks deserialization of previously serialized instances of this class
	// and its nested types.
	private static final long serialVersionUID = 100L;
	// Required only in the schema sense; unmarshalling without validation leaves this null when
	// the element is missing.
	@XmlElement(name = "BatchClassIdentifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassIdentifier;
	// type = String.class tells JAXB that the XML side of BooleanValueAdapter is a String, so
	// element text is converted to and from Boolean by the adapter. XmlSchemaType still declares
	// the element as boolean in a generated schema.
	@XmlElement(name = "LearnFiles", type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean learnFiles;
	// Optional and not created on demand, so getDocumentTypeParams returns null when the element
	// is absent.
	@XmlElement(name = "DocumentTypeParams")
	protected BatchClassParams.DocumentTypeParams documentTypeParams;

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
	 * Gets the value of the learnFiles property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isLearnFiles() {
		// Returns null when LearnFiles is absent, so unboxing the result straight into a boolean
		// throws NullPointerException.
		return learnFiles;
	}

	/**
	 * Sets the value of the learnFiles property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLearnFiles(Boolean value) {
		this.learnFiles = value;
	}

	/**
	 * Gets the value of the documentTypeParams property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BatchClassParams.DocumentTypeParams }
	 *     
	 */
	public BatchClassParams.DocumentTypeParams getDocumentTypeParams() {
		return documentTypeParams;
	}

	/**
	 * Sets the value of the documentTypeParams property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BatchClassParams.DocumentTypeParams }
	 *     
	 */
	public void setDocumentTypeParams(BatchClassParams.DocumentTypeParams value) {
		this.documentTypeParams = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"document"
	})
	public static class DocumentTypeParams
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Document")
		protected List<BatchClassParams.DocumentTypeParams.Document> document;

		/**
		 * Gets the value of the document property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the document property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getDocument().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link BatchClassParams.DocumentTypeParams.Document }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the document property.
		 */
		public List<BatchClassParams.DocumentTypeParams.Document> getDocument() {
			// The list is created on first access, so the result is never null. An empty list
			// marshals to no Document elements.
			if (document == null) {
				document = new ArrayList<BatchClassParams.DocumentTypeParams.Document>();
			}
			return this.document;
		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"name"
		})
		public static class Document
			implements Serializable
		{

			private static final long serialVersionUID = 100L;
			// Required only in the schema sense; a Document without a Name unmarshals with a null
			// name unless validation is enabled.
			@XmlElement(name = "Name", required = true)
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected String name;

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

		}

	}

}
