package com.telrinex.gxt.admin.client.event.documentWriter;

import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event to make Edit/View Document Writer's view visible.
 * 
 */
public class EditDocWriterConfigEvent extends GenericEvent {

	/**
	 * DTO holder for the selected Document writer.
	 */
	private DocumentWriterDTO selectedDTO;

	/**
	 * Constructor for EditDocWriterConfigEvent.
	 * @param selectedDTO
	 */
	public EditDocWriterConfigEvent(final DocumentWriterDTO selectedDTO) {
		// Holds the caller's DTO reference itself, so handlers changing the DTO change the
		// caller's object.
		this.selectedDTO = selectedDTO;
	}

	/**
	 * @return the selectedDTO
	 */
	public DocumentWriterDTO getSelectedDTO() {
		return selectedDTO;
	}
}
