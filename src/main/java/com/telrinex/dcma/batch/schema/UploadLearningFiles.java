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
	"docType"
})
@XmlRootElement(name = "upload_learning_files")
public class UploadLearningFiles
	implements Serializable
{

	// Changing this value makes instances serialized under the old value fail to deserialize.
	private static final long serialVersionUID = 100L;
	// The root and all element names in this type are lower case with underscores. They must match
	// incoming documents exactly.
	@XmlElement(name = "batch_class_id", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String batchClassId;
	// doc_type repeats directly under the root with no wrapper element.
	@XmlElement(name = "doc_type")
	protected List<UploadLearningFiles.DocType> docType;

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
	 * Gets the value of the docType property.
	 * 
	 * <p>This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the docType property.</p>
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * </p>
	 * <pre>
	 * getDocType().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link UploadLearningFiles.DocType }
	 * </p>
	 * 
	 * 
	 * @return
	 *     The value of the docType property.
	 */
	public List<UploadLearningFiles.DocType> getDocType() {
		// The list is created on first access, so this getter never returns null. The caller gets
		// the live list, and an empty list writes no doc_type elements.
		if (docType == null) {
			docType = new ArrayList<UploadLearningFiles.DocType>();
		}
		return this.docType;
	}


	/**
	 * <p>Java class for anonymous complex type</p>.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"docTypeName",
		"learningType",
		"pageTypeFirst",
		"pageTypeMiddle",
		"pageTypeLast"
	})
	public static class DocType
		implements Serializable
	{

		// Changing this value makes instances serialized under the old value fail to deserialize.
		private static final long serialVersionUID = 100L;
		// The required flag on doc_type_name and learning_type only shapes the schema. Either
		// field can still be null after unmarshalling.
		@XmlElement(name = "doc_type_name", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String docTypeName;
		@XmlElement(name = "learning_type", required = true)
		@XmlJavaTypeAdapter(StringValueAdapter.class)
		protected String learningType;
		// The three page-type elements are optional and independent of one another. Any of them
		// can be absent.
		@XmlElement(name = "page_type_first")
		protected UploadLearningFiles.DocType.PageTypeFirst pageTypeFirst;
		@XmlElement(name = "page_type_middle")
		protected UploadLearningFiles.DocType.PageTypeMiddle pageTypeMiddle;
		@XmlElement(name = "page_type_last")
		protected UploadLearningFiles.DocType.PageTypeLast pageTypeLast;

		/**
		 * Gets the value of the docTypeName property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getDocTypeName() {
			return docTypeName;
		}

		/**
		 * Sets the value of the docTypeName property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setDocTypeName(String value) {
			this.docTypeName = value;
		}

		/**
		 * Gets the value of the learningType property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getLearningType() {
			return learningType;
		}

		/**
		 * Sets the value of the learningType property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setLearningType(String value) {
			this.learningType = value;
		}

		/**
		 * Gets the value of the pageTypeFirst property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link UploadLearningFiles.DocType.PageTypeFirst }
		 *     
		 */
		public UploadLearningFiles.DocType.PageTypeFirst getPageTypeFirst() {
			// This returns null when page_type_first is absent. The same holds for the middle and
			// last getters.
			return pageTypeFirst;
		}

		/**
		 * Sets the value of the pageTypeFirst property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link UploadLearningFiles.DocType.PageTypeFirst }
		 *     
		 */
		public void setPageTypeFirst(UploadLearningFiles.DocType.PageTypeFirst value) {
			this.pageTypeFirst = value;
		}

		/**
		 * Gets the value of the pageTypeMiddle property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link UploadLearningFiles.DocType.PageTypeMiddle }
		 *     
		 */
		public UploadLearningFiles.DocType.PageTypeMiddle getPageTypeMiddle() {
			return pageTypeMiddle;
		}

		/**
		 * Sets the value of the pageTypeMiddle property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link UploadLearningFiles.DocType.PageTypeMiddle }
		 *     
		 */
		public void setPageTypeMiddle(UploadLearningFiles.DocType.PageTypeMiddle value) {
			this.pageTypeMiddle = value;
		}

		/**
		 * Gets the value of the pageTypeLast property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link UploadLearningFiles.DocType.PageTypeLast }
		 *     
		 */
		public UploadLearningFiles.DocType.PageTypeLast getPageTypeLast() {
			return pageTypeLast;
		}

		/**
		 * Sets the value of the pageTypeLast property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link UploadLearningFiles.DocType.PageTypeLast }
		 *     
		 */
		public void setPageTypeLast(UploadLearningFiles.DocType.PageTypeLast value) {
			this.pageTypeLast = value;
		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"filesToBeUploaded"
		})
		public static class PageTypeFirst
			implements Serializable
		{

			// Changing this value makes instances serialized under the old value fail to
			// deserialize.
			private static final long serialVersionUID = 100L;
			// PageTypeFirst, PageTypeMiddle and PageTypeLast have the same shape but are separate
			// classes. Each has its own FilesToBeUploaded, and one cannot be set where another is
			// expected.
			@XmlElement(name = "files_to_be_uploaded", required = true)
			protected UploadLearningFiles.DocType.PageTypeFirst.FilesToBeUploaded filesToBeUploaded;

			/**
			 * Gets the value of the filesToBeUploaded property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link UploadLearningFiles.DocType.PageTypeFirst.FilesToBeUploaded }
			 *     
			 */
			public UploadLearningFiles.DocType.PageTypeFirst.FilesToBeUploaded getFilesToBeUploaded() {
				return filesToBeUploaded;
			}

			/**
			 * Sets the value of the filesToBeUploaded property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link UploadLearningFiles.DocType.PageTypeFirst.FilesToBeUploaded }
			 *     
			 */
			public void setFilesToBeUploaded(UploadLearningFiles.DocType.PageTypeFirst.FilesToBeUploaded value) {
				this.filesToBeUploaded = value;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"fileName"
			})
			public static class FilesToBeUploaded
				implements Serializable
			{

				// Changing this value makes instances serialized under the old value fail to
				// deserialize.
				private static final long serialVersionUID = 100L;
				// StringValueAdapter is applied to each string in the list, not to the list as a
				// whole. file_name repeats directly inside files_to_be_uploaded.
				@XmlElement(name = "file_name", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected List<String> fileName;

				/**
				 * Gets the value of the fileName property.
				 * 
				 * <p>This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the fileName property.</p>
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * </p>
				 * <pre>
				 * getFileName().add(newItem);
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
				 *     The value of the fileName property.
				 */
				public List<String> getFileName() {
					// The list is created on first access, so this getter never returns null. The
					// caller gets the live list, and duplicates and order are kept.
					if (fileName == null) {
						fileName = new ArrayList<String>();
					}
					return this.fileName;
				}

			}

		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"filesToBeUploaded"
		})
		public static class PageTypeLast
			implements Serializable
		{

			// PageTypeLast is declared before PageTypeMiddle, but XML order follows the propOrder
			// of DocType: first, middle, last.
			private static final long serialVersionUID = 100L;
			// Marked required, but this can still be null after unmarshalling without a schema.
			@XmlElement(name = "files_to_be_uploaded", required = true)
			protected UploadLearningFiles.DocType.PageTypeLast.FilesToBeUploaded filesToBeUploaded;

			/**
			 * Gets the value of the filesToBeUploaded property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link UploadLearningFiles.DocType.PageTypeLast.FilesToBeUploaded }
			 *     
			 */
			public UploadLearningFiles.DocType.PageTypeLast.FilesToBeUploaded getFilesToBeUploaded() {
				return filesToBeUploaded;
			}

			/**
			 * Sets the value of the filesToBeUploaded property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link UploadLearningFiles.DocType.PageTypeLast.FilesToBeUploaded }
			 *     
			 */
			public void setFilesToBeUploaded(UploadLearningFiles.DocType.PageTypeLast.FilesToBeUploaded value) {
				this.filesToBeUploaded = value;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"fileName"
			})
			public static class FilesToBeUploaded
				implements Serializable
			{

				// Changing this value makes instances serialized under the old value fail to
				// deserialize.
				private static final long serialVersionUID = 100L;
				// StringValueAdapter is applied to each file name in the list.
				@XmlElement(name = "file_name", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected List<String> fileName;

				/**
				 * Gets the value of the fileName property.
				 * 
				 * <p>This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the fileName property.</p>
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * </p>
				 * <pre>
				 * getFileName().add(newItem);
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
				 *     The value of the fileName property.
				 */
				public List<String> getFileName() {
					// The list is created on first access, so this getter never returns null, and
					// it returns the live list.
					if (fileName == null) {
						fileName = new ArrayList<String>();
					}
					return this.fileName;
				}

			}

		}


		/**
		 * <p>Java class for anonymous complex type</p>.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
			"filesToBeUploaded"
		})
		public static class PageTypeMiddle
			implements Serializable
		{

			// Changing this value makes instances serialized under the old value fail to
			// deserialize.
			private static final long serialVersionUID = 100L;
			// Marked required, but this can still be null after unmarshalling without a schema.
			@XmlElement(name = "files_to_be_uploaded", required = true)
			protected UploadLearningFiles.DocType.PageTypeMiddle.FilesToBeUploaded filesToBeUploaded;

			/**
			 * Gets the value of the filesToBeUploaded property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link UploadLearningFiles.DocType.PageTypeMiddle.FilesToBeUploaded }
			 *     
			 */
			public UploadLearningFiles.DocType.PageTypeMiddle.FilesToBeUploaded getFilesToBeUploaded() {
				return filesToBeUploaded;
			}

			/**
			 * Sets the value of the filesToBeUploaded property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link UploadLearningFiles.DocType.PageTypeMiddle.FilesToBeUploaded }
			 *     
			 */
			public void setFilesToBeUploaded(UploadLearningFiles.DocType.PageTypeMiddle.FilesToBeUploaded value) {
				this.filesToBeUploaded = value;
			}


			/**
			 * <p>Java class for anonymous complex type</p>.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
				"fileName"
			})
			public static class FilesToBeUploaded
				implements Serializable
			{

				// Changing this value makes instances serialized under the old value fail to
				// deserialize.
				private static final long serialVersionUID = 100L;
				// StringValueAdapter is applied to each file name in the list.
				@XmlElement(name = "file_name", required = true)
				@XmlJavaTypeAdapter(StringValueAdapter.class)
				protected List<String> fileName;

				/**
				 * Gets the value of the fileName property.
				 * 
				 * <p>This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the fileName property.</p>
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * </p>
				 * <pre>
				 * getFileName().add(newItem);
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
				 *     The value of the fileName property.
				 */
				public List<String> getFileName() {
					// The list is created on first access, so this getter never returns null, and
					// it returns the live list.
					if (fileName == null) {
						fileName = new ArrayList<String>();
					}
					return this.fileName;
				}

			}

		}

	}

}
