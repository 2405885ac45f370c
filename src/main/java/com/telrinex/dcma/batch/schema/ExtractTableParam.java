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
	"batchClassId",
	"documents"
})
@XmlRootElement(name = "ExtractTableParam")
public class ExtractTableParam
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	// Required marks BatchClassId and Documents as mandatory in a generated schema; unmarshalling
	// without schema validation still leaves them null when absent.
	@XmlElement(name = "BatchClassId", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassId;
	// This is the nested ExtractTableParam.Documents, not the top-level Documents class of this
	// package; inside this class the simple name Documents means the nested one.
	@XmlElement(name = "Documents", required = true)
	protected ExtractTableParam.Documents documents;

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
	 * Gets the value of the documents property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ExtractTableParam.Documents }
	 *     
	 */
	public ExtractTableParam.Documents getDocuments() {
		return documents;
	}

	/**
	 * Sets the value of the documents property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ExtractTableParam.Documents }
	 *     
	 */
	public void setDocuments(ExtractTableParam.Documents value) {
		this.documents = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"document"
	})
	public static class Documents
		implements Serializable
	{

		// Has no XmlRootElement, so it appears only as the Documents child of ExtractTableParam.
		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Document", required = true)
		protected List<ExtractTableParam.Documents.Document> document;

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
		 * {@link ExtractTableParam.Documents.Document }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the document property.
		 */
		public List<ExtractTableParam.Documents.Document> getDocument() {
			// Created empty on first call; every entry added to the returned list is marshalled as
			// one Document element.
			if (document == null) {
				document = new ArrayList<ExtractTableParam.Documents.Document>();
			}
			return this.document;
		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"name",
			"page"
		})
		public static class Document
			implements Serializable
		{

			// A document name with its pages; both elements are required in a generated schema.
			private static final long serialVersionUID = 100L;
			@XmlElement(name = "Name", required = true)
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected String name;
			// The adapter is applied to each String in the list, so every Page element is
			// converted on its own and becomes one entry, in document order.
			@XmlElement(name = "Page", required = true)
			@XmlJavaTypeAdapter(StringValueAdapter.class)
			protected List<String> page;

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
			 * Gets the value of the page property.
			 * 
			 * <p>This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the page property.</p>
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * </p>
			 * <pre>
			 * getPage().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * </p>
			 * 
			 * 
			 * @return
			 *     The value of the page property.
			 */
			public List<String> getPage() {
				// Returns the live list, created empty on first call.
				if (page == null) {
					page = new ArrayList<String>();
				}
				return this.page;
			}

		}

	}

}
