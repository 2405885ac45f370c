package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.core.common.ExtractionType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This class acts as event data container to accompany the set of operation.
 * 
 * 
 */
public class ReloadKVGridEvent extends GenericEvent {

	/**
	 * This field changes the correspondent operation on component, based on its value.
	 */
	private ExtractionType extractionType;

	/**
	 * Constructor of the class.
	 */
	public ReloadKVGridEvent() {
	}
	
	/**
	 * An overloading method of the ReloadKVGridEvent().
	 * 
	 * @param extractionType {@link ExtractionType}
	 */
	public ReloadKVGridEvent(ExtractionType extractionType) {
		// Stored unchecked; null is accepted and is also the value left by the no-argument
		// constructor.
		this.extractionType = extractionType;
	}
	/**
	 * An accessor of the field extractionType.
	 * @return extractionType {@link ExtractionType}
	 */
	public ExtractionType getExtractionType() {
		return extractionType;
	}
	
	/**
	 * An Mutator of the field extractionType.
	 * @param extractionType {@link ExtractionType}
	 */
	public void setExtractionType(ExtractionType extractionType) {
		// The public setter lets any code holding this event change the type after construction,
		// so a reader may see a later value.
		this.extractionType = extractionType;
	}

}
