package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;

/**
 * Opens the SharePoint configuration of the given document type mapping for adding or editing.
 */
public class AddEditConfigurationEvent extends GenericEvent {

	private final SPDocumentTypeMappingDTO spDocumentTypeMappingDTO;

	/**
	 * The mapping is held by reference, not copied, so changes made to it after firing are visible
	 * through the getter.
	 */
	public AddEditConfigurationEvent(final SPDocumentTypeMappingDTO spDocumentTypeMappingDTO) {
		this.spDocumentTypeMappingDTO = spDocumentTypeMappingDTO;
	}

	public SPDocumentTypeMappingDTO getSpDocumentTypeMappingDTO() {
		return spDocumentTypeMappingDTO;
	}
}
