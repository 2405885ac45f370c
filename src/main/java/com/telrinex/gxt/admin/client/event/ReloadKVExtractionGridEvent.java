package com.telrinex.gxt.admin.client.event;

import com.telrinex.dcma.core.common.ExtractionType;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * This the event class for reloading of the KV and Table Data positions data store.
 * 
 */
public class ReloadKVExtractionGridEvent extends GenericEvent {

	/**
	 * extractionType value of the Extraction type in ENUM format which can be KV, Table or Advanced KV.
	 */
	private ExtractionType extractionType;

	/**
	 * Constructor for this class which can refresh both KV and Table data position grids.
	 */
	public ReloadKVExtractionGridEvent() {
	}

	/**
	 * Constructor conditioned with Extraction type, which is referred to KV, Table or Advanced KV.
	 * 
	 * @param extractionType {@link ExtractionType}
	 */
	public ReloadKVExtractionGridEvent(final ExtractionType extractionType) {
		// Goes through the public setter, so construction and later updates store the type the
		// same way.
		setExtractionType(extractionType);
	}

	/**
	 * 
	 * @return {@link ExtractionType}
	 */
	public ExtractionType getExtractionType() {
		// Null when the no-argument constructor was used; the class documents that form as
		// refreshing both the KV and Table grids.
		return extractionType;
	}

	/**
	 * 
	 * @param extractionType {@link ExtractionType}
	 */
	public void setExtractionType(final ExtractionType extractionType) {
		this.extractionType = extractionType;
	}

}
