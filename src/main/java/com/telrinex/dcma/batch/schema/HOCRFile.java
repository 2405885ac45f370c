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
	"pageID",
	"documentLevelFields"
})
@XmlRootElement(name = "HOCRFile")
public class HOCRFile
	implements Serializable
{

	private static final long serialVersionUID = 100L;
	// Output order is PageID, then DocumentLevelFields. Both are optional, so either can be null
	// after unmarshalling.
	@XmlElement(name = "PageID")
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String pageID;
	// Wrapper around the repeated DocumentLevelField elements. It is null when the wrapper element
	// is absent, so check it before reaching the list.
	@XmlElement(name = "DocumentLevelFields")
	protected HOCRFile.DocumentLevelFields documentLevelFields;

	/**
	 * Gets the value of the pageID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPageID() {
		return pageID;
	}

	/**
	 * Sets the value of the pageID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPageID(String value) {
		this.pageID = value;
	}

	/**
	 * Gets the value of the documentLevelFields property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link HOCRFile.DocumentLevelFields }
	 *     
	 */
	public HOCRFile.DocumentLevelFields getDocumentLevelFields() {
		return documentLevelFields;
	}

	/**
	 * Sets the value of the documentLevelFields property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link HOCRFile.DocumentLevelFields }
	 *     
	 */
	public void setDocumentLevelFields(HOCRFile.DocumentLevelFields value) {
		this.documentLevelFields = value;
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

		// Anonymous nested type without XmlRootElement; it only appears inside a HOCRFile.
		private static final long serialVersionUID = 100L;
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
			// The list is created on first use and returned live, so adding to it changes what is
			// marshalled. An empty list writes no DocumentLevelField elements, but the
			// DocumentLevelFields element itself is still written.
			if (documentLevelField == null) {
				documentLevelField = new ArrayList<DocField>();
			}
			return this.documentLevelField;
		}

	}

}
