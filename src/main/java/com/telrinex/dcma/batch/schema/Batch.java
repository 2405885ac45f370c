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
import com.telrinex.dcma.batch.adapter.BatchStatusValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;


/**
 * <p>Java class for anonymous complex type</p>.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"batchInstanceIdentifier",
	"batchClassIdentifier",
	"batchClassName",
	"batchClassDescription",
	"batchClassVersion",
	"batchName",
	"batchDescription",
	"batchPriority",
	"batchCreationDate",
	"batchStatus",
	"batchLocalPath",
	"uncFolderPath",
	"batchReviewedBy",
	"batchValidatedBy",
	"batchLevelFields",
	"sourceFiles",
	"documents",
	"documentClassificationTypes"
})
@XmlRootElement(name = "Batch")
public class Batch
	implements Serializable
{

	// Kept at 100 in every class of this schema. Changing it makes batches serialized earlier
	// unreadable. The propOrder list above fixes the element order of the batch XML. Each of its
	// names must match a field here, and a new field must be added to that list or JAXB rejects
	// the class.
	private static final long serialVersionUID = 100L;
	// Only the two identifiers are marked required. Every other element may be absent, and its
	// field then stays null. Each string goes through StringValueAdapter when read and when
	// written, so a field holds what the adapter returns, not the raw element text.
	@XmlElement(name = "BatchInstanceIdentifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchInstanceIdentifier;
	@XmlElement(name = "BatchClassIdentifier", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassIdentifier;
	@XmlElement(name = "BatchClassName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassName;
	@XmlElement(name = "BatchClassDescription")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassDescription;
	@XmlElement(name = "BatchClassVersion")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassVersion;
	@XmlElement(name = "BatchName")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchName;
	@XmlElement(name = "BatchDescription")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchDescription;
	@XmlElement(name = "BatchPriority")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchPriority;
	@XmlElement(name = "BatchCreationDate")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchCreationDate;
	// type = String.class makes the status appear as text in the XML. BatchStatusValueAdapter
	// converts between that text and BatchStatus in both directions.
	@XmlElement(name = "BatchStatus", type = String.class)
	@XmlJavaTypeAdapter(BatchStatusValueAdapter.class)
	protected BatchStatus batchStatus;
	@XmlElement(name = "BatchLocalPath")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchLocalPath;
	// The element is named UNCFolderPath and the accessors getUNCFolderPath and setUNCFolderPath.
	// With field access, only the field and the element name matter to JAXB.
	@XmlElement(name = "UNCFolderPath")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String uncFolderPath;
	@XmlElement(name = "BatchReviewedBy")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchReviewedBy;
	@XmlElement(name = "BatchValidatedBy")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchValidatedBy;
	// The four wrappers below stay null when their element is absent. Only the lists inside them
	// are created on demand.
	@XmlElement(name = "BatchLevelFields")
	protected Batch.BatchLevelFields batchLevelFields;
	@XmlElement(name = "SourceFiles")
	protected Batch.SourceFiles sourceFiles;
	@XmlElement(name = "Documents")
	protected Batch.Documents documents;
	@XmlElement(name = "DocumentClassificationTypes")
	protected Batch.DocumentClassificationTypes documentClassificationTypes;

	/**
	 * Gets the value of the batchInstanceIdentifier property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchInstanceIdentifier() {
		return batchInstanceIdentifier;
	}

	/**
	 * Sets the value of the batchInstanceIdentifier property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchInstanceIdentifier(String value) {
		this.batchInstanceIdentifier = value;
	}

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
	 * Gets the value of the batchClassName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchClassName() {
		return batchClassName;
	}

	/**
	 * Sets the value of the batchClassName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchClassName(String value) {
		this.batchClassName = value;
	}

	/**
	 * Gets the value of the batchClassDescription property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchClassDescription() {
		return batchClassDescription;
	}

	/**
	 * Sets the value of the batchClassDescription property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchClassDescription(String value) {
		this.batchClassDescription = value;
	}

	/**
	 * Gets the value of the batchClassVersion property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchClassVersion() {
		return batchClassVersion;
	}

	/**
	 * Sets the value of the batchClassVersion property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchClassVersion(String value) {
		this.batchClassVersion = value;
	}

	/**
	 * Gets the value of the batchName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * Sets the value of the batchName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchName(String value) {
		this.batchName = value;
	}

	/**
	 * Gets the value of the batchDescription property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchDescription() {
		return batchDescription;
	}

	/**
	 * Sets the value of the batchDescription property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchDescription(String value) {
		this.batchDescription = value;
	}

	/**
	 * Gets the value of the batchPriority property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchPriority() {
		return batchPriority;
	}

	/**
	 * Sets the value of the batchPriority property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchPriority(String value) {
		this.batchPriority = value;
	}

	/**
	 * Gets the value of the batchCreationDate property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchCreationDate() {
		return batchCreationDate;
	}

	/**
	 * Sets the value of the batchCreationDate property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchCreationDate(String value) {
		this.batchCreationDate = value;
	}

	/**
	 * Gets the value of the batchStatus property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public BatchStatus getBatchStatus() {
		return batchStatus;
	}

	/**
	 * Sets the value of the batchStatus property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchStatus(BatchStatus value) {
		this.batchStatus = value;
	}

	/**
	 * Gets the value of the batchLocalPath property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchLocalPath() {
		return batchLocalPath;
	}

	/**
	 * Sets the value of the batchLocalPath property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchLocalPath(String value) {
		this.batchLocalPath = value;
	}

	/**
	 * Gets the value of the uncFolderPath property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getUNCFolderPath() {
		return uncFolderPath;
	}

	/**
	 * Sets the value of the uncFolderPath property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUNCFolderPath(String value) {
		this.uncFolderPath = value;
	}

	/**
	 * Gets the value of the batchReviewedBy property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchReviewedBy() {
		return batchReviewedBy;
	}

	/**
	 * Sets the value of the batchReviewedBy property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchReviewedBy(String value) {
		this.batchReviewedBy = value;
	}

	/**
	 * Gets the value of the batchValidatedBy property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBatchValidatedBy() {
		return batchValidatedBy;
	}

	/**
	 * Sets the value of the batchValidatedBy property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBatchValidatedBy(String value) {
		this.batchValidatedBy = value;
	}

	/**
	 * Gets the value of the batchLevelFields property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Batch.BatchLevelFields }
	 *     
	 */
	public Batch.BatchLevelFields getBatchLevelFields() {
		// Null when the BatchLevelFields element was absent, unlike the inner list, which is never
		// null once asked for.
		return batchLevelFields;
	}

	/**
	 * Sets the value of the batchLevelFields property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Batch.BatchLevelFields }
	 *     
	 */
	public void setBatchLevelFields(Batch.BatchLevelFields value) {
		this.batchLevelFields = value;
	}

	/**
	 * Gets the value of the sourceFiles property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Batch.SourceFiles }
	 *     
	 */
	public Batch.SourceFiles getSourceFiles() {
		return sourceFiles;
	}

	/**
	 * Sets the value of the sourceFiles property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Batch.SourceFiles }
	 *     
	 */
	public void setSourceFiles(Batch.SourceFiles value) {
		this.sourceFiles = value;
	}

	/**
	 * Gets the value of the documents property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Batch.Documents }
	 *     
	 */
	public Batch.Documents getDocuments() {
		// Null when the Documents element was absent. Callers must check before reaching the list.
		return documents;
	}

	/**
	 * Sets the value of the documents property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Batch.Documents }
	 *     
	 */
	public void setDocuments(Batch.Documents value) {
		this.documents = value;
	}

	/**
	 * Gets the value of the documentClassificationTypes property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Batch.DocumentClassificationTypes }
	 *     
	 */
	public Batch.DocumentClassificationTypes getDocumentClassificationTypes() {
		return documentClassificationTypes;
	}

	/**
	 * Sets the value of the documentClassificationTypes property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Batch.DocumentClassificationTypes }
	 *     
	 */
	public void setDocumentClassificationTypes(Batch.DocumentClassificationTypes value) {
		this.documentClassificationTypes = value;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"batchLevelField"
	})
	public static class BatchLevelFields
		implements Serializable
	{

		// The nested classes share serialVersionUID 100 with Batch. Each is serialized as part of
		// the Batch graph, so the elements of its list must be serializable too.
		private static final long serialVersionUID = 100L;
		@XmlElement(name = "BatchLevelField")
		protected List<BatchLevelField> batchLevelField;

		/**
		 * Gets the value of the batchLevelField property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the batchLevelField property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getBatchLevelField().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link BatchLevelField }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the batchLevelField property.
		 */
		public List<BatchLevelField> getBatchLevelField() {
			// Created on first access, so callers always get a list to add to. An absent or empty
			// element reads as an empty list.
			if (batchLevelField == null) {
				batchLevelField = new ArrayList<BatchLevelField>();
			}
			return this.batchLevelField;
		}

	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"documentClassificationType"
	})
	public static class DocumentClassificationTypes
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		// The adapter applies to each classification type string in the list, one at a time.
		@XmlElement(name = "DocumentClassificationType")
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected List<String> documentClassificationType;

		/**
		 * Gets the value of the documentClassificationType property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the documentClassificationType property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getDocumentClassificationType().add(newItem);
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
		 *     The value of the documentClassificationType property.
		 */
		public List<String> getDocumentClassificationType() {
			// Created on first access, so an absent element reads as an empty list and never as
			// null.
			if (documentClassificationType == null) {
				documentClassificationType = new ArrayList<String>();
			}
			return this.documentClassificationType;
		}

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

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "Document")
		protected List<Document> document;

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
		 * {@link Document }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the document property.
		 */
		public List<Document> getDocument() {
			// Created on first access. A batch with no Document elements answers an empty list.
			if (document == null) {
				document = new ArrayList<Document>();
			}
			return this.document;
		}

	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"sourceFile"
	})
	public static class SourceFiles
		implements Serializable
	{

		private static final long serialVersionUID = 100L;
		@XmlElement(name = "SourceFile")
		protected List<SourceFile> sourceFile;

		/**
		 * Gets the value of the sourceFile property.
		 * 
		 * <p>This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the sourceFile property.</p>
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * </p>
		 * <pre>
		 * getSourceFile().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link SourceFile }
		 * </p>
		 * 
		 * 
		 * @return
		 *     The value of the sourceFile property.
		 */
		public List<SourceFile> getSourceFile() {
			// Created on first access, so adding a source file never needs a null check.
			if (sourceFile == null) {
				sourceFile = new ArrayList<SourceFile>();
			}
			return this.sourceFile;
		}

	}

}
