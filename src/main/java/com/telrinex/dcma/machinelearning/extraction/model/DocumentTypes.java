package com.telrinex.dcma.machinelearning.extraction.model;

import com.telrinex.dcma.util.TelrinexStringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DocumentTypes implements Serializable {

	/** serialVersionUID of type long */
	private static final long serialVersionUID = -5632646699633514207L;

	/** documentType of type Map<String, DocumentType> */
	protected Map<String, DocumentType> documentType;

	/**
	 * Get documentType
	 * 
	 * @return the documentType
	 */
	public Map<String, DocumentType> getDocumentType() {
		if (documentType == null) {
			documentType = new HashMap<String, DocumentType>();
		}
		return documentType;
	}

	/**
	 * Returns Document type based on lowercase name
	 * 
	 * @param name
	 * @return the document type, or null if the name is null or empty or not found
	 */
	public DocumentType getDocumentTypeByName(final String name) {
		DocumentType documentTypeByName = null;
		if (!TelrinexStringUtil.isNullOrEmpty(name)) {
			documentTypeByName = documentType.get(name.toLowerCase());
		}
		return documentTypeByName;
	}

}
