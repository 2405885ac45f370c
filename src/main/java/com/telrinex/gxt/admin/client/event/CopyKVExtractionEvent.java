/*
 * Event carrying an extraction type. It can be built empty and filled through the setter, or built
 * with the type.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.core.common.ExtractionType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * CopyKVExtractionEvent holds the extraction type of the key value extraction to copy.
 * 
 */
public class CopyKVExtractionEvent extends GenericEvent {

	private ExtractionType extractionType;

	/**
	 * Leaves extractionType null until setExtractionType is called.
	 */
	public CopyKVExtractionEvent() {
		
	}
	
	public CopyKVExtractionEvent(ExtractionType extractionType) {
		this.setExtractionType(extractionType);
	}

	public ExtractionType getExtractionType() {
		return extractionType;
	}

	public void setExtractionType(ExtractionType extractionType) {
		this.extractionType = extractionType;
	}

}
