package com.telrinex.gxt.admin.client.event.documentWriter;

import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event asking for the configuration of the given document writer to be edited.
 */
public class EditDocWriterConfigEvent extends GenericEvent {

	/** * The DocWriter selected Object. * */
	private DocumentWriterDTO selectedDTO;

	/**
	 * Created a new event with the specified fields.
	 * 
	 * @param selectedDTO {@link DocumentWriterDTO} object.
	 */
	public EditDocWriterConfigEvent(final DocumentWriterDTO selectedDTO) {
		// Stored by reference, so handlers work on the same DTO instance the sender holds.
		this.selectedDTO = selectedDTO;
	}

	/** * Gets the value of the 'selectedDTO' property. * * @return the selectedDTO. */
	public DocumentWriterDTO getSelectedDTO() {
		return selectedDTO;
	}

}
