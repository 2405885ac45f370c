package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Document types mapped by lower case name.
 */
public class DocumentTypes implements Serializable {

	/**
	 * serial UID.
	 */
	private static final long serialVersionUID = -5632646699633514207L;
	
	/**
	 * Keys are expected to be lower case, since lookups lower-case the name. Null until
	 * getDocumentType is called.
	 */
	protected Map<String, DocumentType> documentType;

	/**
	 * Returns the document type map, creating it if missing.
	 * 
	 * @return map of document types
	 */
	public Map<String, DocumentType> getDocumentType() {
		if (documentType == null) {
			documentType = new HashMap<String, DocumentType>();
		}
		return this.documentType;
	}

	/**
	 * Gets the DocumentType by given name.
	 * 
	 * @param name document type name
	 * @return matching {@link DocumentType} or null
	 */
	public DocumentType getDocumentTypeByName(String name) {
		DocumentType docType = null;
		if (!StringUtil.isNullOrEmpty(name)) {
			// Throws if the map has not been created yet through getDocumentType. Lower-cases the
			// name with the default locale.
			docType = documentType.get(name.toLowerCase());
		}
		return docType;
	}
}
