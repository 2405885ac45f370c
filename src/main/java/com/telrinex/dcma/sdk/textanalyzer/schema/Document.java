package com.telrinex.dcma.sdk.textanalyzer.schema;

import com.telrinex.dcma.sdk.textanalyzer.adapter.StringValueAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A document of the text analyzer: its identifier, its document type and the document level fields
 * extracted for it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "identifier", "type", "documentLevelFields" })
@XmlRootElement(name = "Document")
public class Document implements Serializable {

	// Version 100L is shared by all schema classes; changing the fields without changing it breaks
	// reading older serialized data.
	private static final long serialVersionUID = 100L;

	// Field access: JAXB reads and writes the fields directly, so setters and getters do not run
	// while marshalling or unmarshalling.
	@XmlElement(name = "Identifier", required = true)
	protected String identifier;
	// Type is read and written through StringValueAdapter in both directions.
	@XmlElement(name = "Type", required = true)
	@XmlJavaTypeAdapter(StringValueAdapter.class)
	protected String type;
	// Optional; when the element is absent this stays null, and a null value is left out on
	// marshalling.
	@XmlElement(name = "DocumentLevelFields")
	protected Document.DocumentLevelFields documentLevelFields;

	/**
	 * Gets the value of the identifier property.
	 * 
	 * @return {@link String}
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the value of the identifier property.
	 * 
	 * @param value {@link String}
	 */
	public void setIdentifier(String value) {
		this.identifier = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return {@link String}
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value {@link String}
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the documentLevelFields property.
	 * 
	 * @return {@link Document.DocumentLevelFields}
	 */
	public Document.DocumentLevelFields getDocumentLevelFields() {
		return documentLevelFields;
	}

	/**
	 * Sets the value of the documentLevelFields property.
	 * 
	 * @param value {@link Document.DocumentLevelFields}
	 */
	public void setDocumentLevelFields(Document.DocumentLevelFields value) {
		this.documentLevelFields = value;
	}

	/**
	 * The document level fields of a document.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "documentLevelField" })
	public static class DocumentLevelFields implements Serializable {

		private static final long serialVersionUID = 100L;

		// A DocumentLevelFields element read with no DocumentLevelField elements leaves this null
		// until the getter is first called.
		@XmlElement(name = "DocumentLevelField")
		protected List<DocField> documentLevelField;

		/**
		 * Gets the value of the documentLevelField property, a reference to the live list.
		 * 
		 * @return {@link List} of {@link DocField}
		 */
		public List<DocField> getDocumentLevelField() {
			// Never returns null; entries added to the returned list are marshalled with the
			// document.
			if (documentLevelField == null) {
				documentLevelField = new ArrayList<DocField>();
			}
			return this.documentLevelField;
		}
	}
}
