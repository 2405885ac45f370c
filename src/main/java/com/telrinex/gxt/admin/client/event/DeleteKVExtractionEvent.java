/*
 * Event carrying an extraction type. The no-argument constructor leaves it null for the setter to
 * fill later, while the other constructor assigns the field directly.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.core.common.ExtractionType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * DeleteKVExtractionEvent holds the extraction type of the key value extraction to delete.
 * 
 */
public class DeleteKVExtractionEvent extends GenericEvent {

	private ExtractionType extractionType;
	
	public DeleteKVExtractionEvent() {
		
	}
	
	public DeleteKVExtractionEvent(ExtractionType extType) {
		extractionType = extType;
	}

	public ExtractionType getExtractionType() {
		return extractionType;
	}

	public void setExtractionType(ExtractionType extractionType) {
		this.extractionType = extractionType;
	}

}
