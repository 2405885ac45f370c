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
import com.telrinex.dcma.batch.adapter.FloatValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"identifier",
	"type",
	"description",
	"confidence",
	"confidenceThreshold",
	"valid",
	"reviewed",
	"errorMessage",
	"documentDisplayInfo",
	"multiPageTiffFile",
	"multiPagePdfFile",
	"finalMultiPageTiffFilePath",
	"finalMultiPagePdfFilePath",
	"pages",
	"documentLevelFields",
	"dataTables",
	"autoSuggestedDataTables"
})
@XmlRootElement(name = "Document")
public class Document
	implements Serializable
{

	// This is the root element Document, and its children are written in propOrder sequence. Every
	// mapped field must appear in propOrder by its Java name, or building the JAXB context fails.
	private static final long serialVersionUID = 100L;
	// Identifier and Type are required only in a generated schema. Unmarshalling input without
	// them leaves these fields null rather than raising an error.
	@XmlElement(name = "Identifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String identifier;
	@XmlElement(name = "Type", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String type;
	@XmlElement(name = "Description")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String description;
	// Confidence and ConfidenceThreshold are both typed as String in XML and converted to Float by
	// FloatValueAdapter. Either can be null after reading, so compare them only after checking
	// both.
	@XmlElement(name = "Confidence", required = true, type = String.class)
	@XmlJavaTypeAdapter(FloatValueAdapter.class)
	@XmlSchemaType(name = "float")
	protected Float confidence;
	@XmlElement(name = "ConfidenceThreshold", required = true, type = String.class)
	@XmlJavaTypeAdapter(FloatValueAdapter.class)
	@XmlSchemaType(name = "float")
	protected Float confidenceThreshold;
	// Valid and Reviewed are Boolean wrappers that stay null when their elements are absent.
	// Unboxing the is-getter results without a check throws NullPointerException.
	@XmlElement(name = "Valid", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean valid;
	@XmlElement(name = "Reviewed", required = true, type = String.class)
	@XmlJavaTypeAdapter(BooleanValueAdapter.class)
	@XmlSchemaType(name = "boolean")
	protected Boolean reviewed;
	@XmlElement(name = "ErrorMessage")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String errorMessage;
	@XmlElement(name = "DocumentDisplayInfo")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String documentDisplayInfo;
	// The working file names and the Final…FilePath values are independent strings, and nothing in
	// this class keeps them consistent with each other.
	@XmlElement(name = "MultiPageTiffFile")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String multiPageTiffFile;
	@XmlElement(name = "MultiPagePdfFile")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String multiPagePdfFile;
	@XmlElement(name = "FinalMultiPageTiffFilePath")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String finalMultiPageTiffFilePath;
	@XmlElement(name = "FinalMultiPagePdfFilePath")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String finalMultiPagePdfFilePath;
	// Each collection sits behind its own wrapper object. A null wrapper writes no element at all,
	// while a wrapper with an empty list writes an empty element such as Pages.
	@XmlElement(name = "Pages")
	protected Document.Pages pages;
	@XmlElement(name = "DocumentLevelFields")
	protected Document.DocumentLevelFields documentLevelFields;
	// DataTables and AutoSuggestedDataTables both contain elements named DataTable, so only the
	// enclosing wrapper tells a reader which set a table belongs to.
	@XmlElement(name = "DataTables")
	protected Document.DataTables dataTables;
	@XmlElement(name = "AutoSuggestedDataTables")
	protected Document.AutoSuggestedDataTables autoSuggestedDataTables;

	/**
	 * Gets the value of the identifier property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the value of the identifier property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setIdentifier(String value) {
		this.identifier = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setType(String value) {
		this.type = value;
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
	 * Gets the value of the confidence property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Float getConfidence() {
		return confidence;
	}

	/**
	 * Sets the value of the confidence property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setConfidence(Float value) {
		this.confidence = value;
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

	/**
	 * Gets the value of the valid property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isValid() {
		// Returns null, not false, when Valid was missing from the input.
		return valid;
	}

	/**
	 * Sets the value of the valid property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setValid(Boolean value) {
		this.valid = value;
	}

	/**
	 * Gets the value of the reviewed property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public Boolean isReviewed() {
		return reviewed;
	}

	/**
	 * Sets the value of the reviewed property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setReviewed(Boolean value) {
		this.reviewed = value;
	}

	/**
	 * Gets the value of the errorMessage property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the value of the errorMessage property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setErrorMessage(String value) {
		this.errorMessage = value;
	}

	/**
	 * Gets the value of the documentDisplayInfo property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDocumentDisplayInfo() {
		return documentDisplayInfo;
	}

	/**
	 * Sets the value of the documentDisplayInfo property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDocumentDisplayInfo(String value) {
		this.documentDisplayInfo = value;
	}

	/**
	 * Gets the value of the multiPageTiffFile property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMultiPageTiffFile() {
		return multiPageTiffFile;
	}

	/**
	 * Sets the value of the multiPageTiffFile property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMultiPageTiffFile(String value) {
		this.multiPageTiffFile = value;
	}

	/**
	 * Gets the value of the multiPagePdfFile property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMultiPagePdfFile() {
		return multiPagePdfFile;
	}

	/**
	 * Sets the value of the multiPagePdfFile property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMultiPagePdfFile(String value) {
		this.multiPagePdfFile = value;
	}

	/**
	 * Gets the value of the finalMultiPageTiffFilePath property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFinalMultiPageTiffFilePath() {
		return finalMultiPageTiffFilePath;
	}

	/**
	 * Sets the value of the finalMultiPageTiffFilePath property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFinalMultiPageTiffFilePath(String value) {
		this.finalMultiPageTiffFilePath = value;
	}

	/**
	 * Gets the value of the finalMultiPagePdfFilePath property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFinalMultiPagePdfFilePath() {
		return finalMultiPagePdfFilePath;
	}

	/**
	 * Sets the value of the finalMultiPagePdfFilePath property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFinalMultiPagePdfFilePath(String value) {
		this.finalMultiPagePdfFilePath = value;
	}

	/**
	 * Gets the value of the pages property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Document.Pages }
	 *     
	 */
	public Document.Pages getPages() {
		return pages;
	}

	/**
	 * Sets the value of the pages property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Document.Pages }
	 *     
	 */
	public void setPages(Document.Pages value) {
		this.pages = value;
	}

	/**
	 * Gets the value of the documentLevelFields property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Document.DocumentLevelFields }
	 *     
	 */
	public Document.DocumentLevelFields getDocumentLevelFields() {
		return documentLevelFields;
	}

	/**
	 * Sets the value of the documentLevelFields property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Document.DocumentLevelFields }
	 *     
	 */
	public void setDocumentLevelFields(Document.DocumentLevelFields value) {
		this.documentLevelFields = value;
	}

	/**
	 * Gets the value of the dataTables property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Document.DataTables }
	 *     
	 */
	public Document.DataTables getDataTables() {
		return dataTables;
	}

	/**
	 * Sets the value of the dataTables property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Document.DataTables }
	 *     
	 */
	public void setDataTables(Document.DataTables value) {
		this.dataTables = value;
	}

	/**
	 * Gets the value of the autoSuggestedDataTables property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Document.AutoSuggestedDataTables }
	 *     
	 */
	public Document.AutoSuggestedDataTables getAutoSuggestedDataTables() {
		return autoSuggestedDataTables;
	}

	/**
	 * Sets the value of the autoSuggestedDataTables property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Document.AutoSuggestedDataTables }
	 *     
	 */
	public void setAutoSuggestedDataTables(Document.AutoSuggestedDataTables value) {
		this.autoSuggestedDataTables = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"dataTable"
	})
	public static class AutoSuggestedDataTables
		implements Serializable
	{

		// This class is identical in shape to DataTables but is a distinct type, so one cannot be
		// passed where the other is expected.
		private static final long serialVersionUID = 100L;
		@XmlElement(name = "DataTable")
		protected List<DataTable> dataTable;

		/**
		 * Gets the value of the dataTable property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the dataTable property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getDataTable().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link DataTable }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the dataTable property.
		 */
		public List<DataTable> getDataTable() {
			// Created on first access so callers never see null. Adding the same DataTable object
			// here and to DataTables writes it twice, once under each wrapper.
			if (dataTable == null) {
				dataTable = new ArrayList<DataTable>();
			}
			return this.dataTable;
		}

	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"dataTable"
	})
	public static class DataTables
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "DataTable")
		protected List<DataTable> dataTable;

		/**
		 * Gets the value of the dataTable property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the dataTable property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getDataTable().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link DataTable }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the dataTable property.
		 */
		public List<DataTable> getDataTable() {
			// Created on first access so callers never see null. List order is the order of the
			// DataTable elements in the XML.
			if (dataTable == null) {
				dataTable = new ArrayList<DataTable>();
			}
			return this.dataTable;
		}

	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"documentLevelField"
	})
	public static class DocumentLevelFields
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		// Items are DocField, so each document-level field carries its own Category,
		// AlternateValues and optional PreviousValue chain.
		@XmlElement(name = "DocumentLevelField")
		protected List<DocField> documentLevelField;

		/**
		 * Gets the value of the documentLevelField property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the documentLevelField property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getDocumentLevelField().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link DocField }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the documentLevelField property.
		 */
		public List<DocField> getDocumentLevelField() {
			// Created on first access so callers never see null. An empty list writes an empty
			// DocumentLevelFields element only if this wrapper object is set on the Document.
			if (documentLevelField == null) {
				documentLevelField = new ArrayList<DocField>();
			}
			return this.documentLevelField;
		}

	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"page"
	})
	public static class Pages
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Page")
		protected List<Page> page;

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
		 * {@link Page }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the page property.
		 */
		public List<Page> getPage() {
			// Created on first access so callers never see null. Page order here is the element
			// order written to and read from the XML.
			if (page == null) {
				page = new ArrayList<Page>();
			}
			return this.page;
		}

	}

}
