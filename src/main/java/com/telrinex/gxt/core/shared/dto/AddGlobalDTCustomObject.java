package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO AddGlobalDTCustomObject transferred between the screens and the server: the batch class a global document type was added to, with the added document type.
 */
public class AddGlobalDTCustomObject implements IsSerializable {

	/**
	 * the batch class, as stored after the document type was added.
	 */
	private BatchClassDTO batchClass;

	/**
	 * the added document type.
	 */
	private DocumentTypeDTO documentType;

	/**
	 * @return the batchClass.
	 */
	public BatchClassDTO getBatchClass() {
		// Returns the stored object itself, not a copy.
		return batchClass;
	}

	/**
	 * @param batchClass the batchClass to set.
	 */
	public void setBatchClass(final BatchClassDTO value) {
		// Stored as given, not copied, so later changes to the passed DTO show here too.
		this.batchClass = value;
	}

	/**
	 * @return the documentType.
	 */
	public DocumentTypeDTO getDocumentType() {
		return documentType;
	}

	/**
	 * @param documentType the documentType to set.
	 */
	public void setDocumentType(final DocumentTypeDTO value) {
		// Stored as given, not copied.
		this.documentType = value;
	}
}
