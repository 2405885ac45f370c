package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class will be used to view learn files.
 * 
 */
public class ViewLearnFilesEvent extends GenericEvent {

	/**
	 * Whether the learn file view is to be shown.
	 */
	protected boolean learnFileViewEnable;
	
	/**
	 * Data Transfer Object for document type dto.
	 */
	private DocumentTypeDTO selectedDocumentTypeDTO;
	
	/**
	 * Boolean value for view validity.
	 */
	protected boolean isViewValid;

	/**
	 * @param learnFileViewEnable boolean
	 */
	public ViewLearnFilesEvent(boolean learnFileViewEnable) {
		// Every event starts out valid; a handler may clear this to stop later handling of the
		// view.
		this.isViewValid = true;
		// Set once here with no setter, so the show flag cannot change after firing.
		this.learnFileViewEnable = learnFileViewEnable;
	}

	/**
	 * @return learnFileViewEnable
	 */
	public boolean isLearnFileViewShow() {
		// The getter name differs from the field name but returns the same flag.
		return learnFileViewEnable;
	}

	/**
	 * Getter for selected document type DTO.
	 * 
	 * @return the selected document type DTO
	 */
	public DocumentTypeDTO getSelectedDocumentTypeDTO() {
		// Null unless a setter call supplied it after construction.
		return selectedDocumentTypeDTO;
	}

	/**
	 * Setter for selected document type DTO.
	 * 
	 * @param selectedDocumentTypeDTO the new selected document type DTO
	 */
	public void setSelectedDocumentTypeDTO(DocumentTypeDTO selectedDocumentTypeDTO) {
		this.selectedDocumentTypeDTO = selectedDocumentTypeDTO;
	}

	/**
	 * Getter for validity of view.
	 * 
	 * @return the boolean
	 */
	public boolean isViewValid() {
		// True unless some handler called setViewValid(false).
		return isViewValid;
	}

	/**
	 * Setter for validity of view.
	 * 
	 * @param isViewValid the new view validity
	 */
	public void setViewValid(boolean isViewValid) {
		// Handlers share this event object, so a change here is seen by every handler that runs
		// afterward.
		this.isViewValid = isViewValid;
	}
}
