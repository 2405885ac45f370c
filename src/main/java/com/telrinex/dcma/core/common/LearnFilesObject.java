package com.telrinex.dcma.core.common;

import java.io.Serializable;
import java.util.List;

public class LearnFilesObject implements Serializable {

	/**
	 * Serial version id of LearnFilesObject class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Document type of DocType Files.
	 */
	private String documentType;
	
	/**
	 * Batch Class Identifier of DocType File.
	 */
	private String batchClassIdentifier;
	
	/**
	 * List of FirstPage File paths.
	 */
	private List<String> firstPagedocuments;
	
	/**
	 * List of MiddlePages File paths.
	 */
	private List<String> middlePagesdocuments;
	
	/**
	 * List of LastPage File paths.
	 */
	private List<String> lastPagedocuments;

	public LearnFilesObject() {
	}

	public LearnFilesObject(final String batchClassIdentifier, final String documentType,
			final List<String> firstPagedocuments, final List<String> middlePagesdocuments, final List<String> lastPagedocuments) {
		this.batchClassIdentifier = batchClassIdentifier;
		this.documentType = documentType;
		this.firstPagedocuments = firstPagedocuments;
		this.middlePagesdocuments = middlePagesdocuments;
		this.lastPagedocuments = lastPagedocuments;
	}

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	public String getDocumentType() {
		return documentType;
	}

	public List<String> getFirstPagedocuments() {
		return firstPagedocuments;
	}

	public List<String> getMiddlePagesdocuments() {
		return middlePagesdocuments;
	}

	public List<String> getLastPagedocuments() {
		return lastPagedocuments;
	}
}
