package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to update learn file information.
 * 
 */
public class UpdateLearnFileInformation extends GenericEvent {

	/**
	 * Data Transfer Object for document type.
	 */
	private DocumentTypeDTO documentTypeDTO;

	/**
	 * Constructor for document type DTO.
	 * 
	 * @param documentTypeDTO {@link DocumentTypeDTO}
	 */
	public UpdateLearnFileInformation(DocumentTypeDTO documentTypeDTO) {
		// The DTO is held by reference, so handlers see any changes the sender makes after firing.
		this.documentTypeDTO = documentTypeDTO;
	}

	/**
	 * Getter for document type DTO.
	 * 
	 * @return the document type DTO
	 */
	public DocumentTypeDTO getDocumentTypeDTO() {
		// Null when neither the constructor nor the setter was given a DTO.
		return documentTypeDTO;
	}

	/**
	 * Setter for document type DTO.
	 * 
	 * @param documentTypeDTO the new document type DTO
	 */
	public void setDocumentTypeDTO(DocumentTypeDTO documentTypeDTO) {
		// Unlike most events here this one is mutable, so a handler can swap the DTO seen by
		// handlers called after it.
		this.documentTypeDTO = documentTypeDTO;
	}
}
