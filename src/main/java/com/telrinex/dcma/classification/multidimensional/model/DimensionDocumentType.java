package com.telrinex.dcma.classification.multidimensional.model;

import java.io.Serializable;
import java.util.Set;

/**
 * This class is for providing the setter and getter methods for 
 * document type identifier and set of page types.
 * 
 */
public class DimensionDocumentType implements Serializable {

	private static final long serialVersionUID = 6933728322234880591L;

	private String docId;

	private Set<DimensionPageType> pageTypes;

	public DimensionDocumentType() {

	}

	/**
	 * Constructor for storing the Document Identifier and Page types of that
	 * Identifier.
	 * 
	 * @param docId
	 *            Name of document.
	 * @param pageTypes
	 *            Set of All Page types of this document.
	 */
	public DimensionDocumentType(String docId, Set<DimensionPageType> pageTypes) {
		this.docId= docId;
		this.pageTypes = pageTypes;
	}

	
	/**
	 * @return Name of document.
	 */
	public String getDocId() {
		return docId;
	}

	/** 
	 * This method is for setting the Name of document.
	 * @param docId
	 */
	public void setDocId(String docId) {
		this.docId = docId;
	}

	/**
	 * @return Set of All Page types of this document.
	 */
	public Set<DimensionPageType> getPageTypes() {
		return pageTypes;
	}

	/**
	 * This method is for setting the Set pof page types for a document type.
	 * @param pageTypes
	 */
	public void setPageTypes(Set<DimensionPageType> pageTypes) {
		this.pageTypes = pageTypes;
	}
}
