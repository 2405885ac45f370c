package com.telrinex.dcma.classification.multidimensional.model;

import java.io.Serializable;
import java.util.Set;

/**
 * This is a java bean class.
 * <li>
 * Job is to store  a set of document types.
 * </li><li>
 * It provides getter and setter methods for storing and retrieving set of document type(POJO) 
 * which is trained in knowledge base.
 * </li>
 * 
 */
public class DimensionBatchClass implements Serializable {

private static final long serialVersionUID = 5415301733203122592L;
	
	private Set<DimensionDocumentType> documentTypes;
	
	public DimensionBatchClass() {

	}
	
	public DimensionBatchClass(Set<DimensionDocumentType> documentTypes) {
		
		this.documentTypes = documentTypes;
	}

	public Set<DimensionDocumentType> getDocumentTypes() {
	
		return documentTypes;
	}

	public void setDocumentTypes(Set<DimensionDocumentType> documentTypes) {
	
		this.documentTypes = documentTypes;
	}
}
