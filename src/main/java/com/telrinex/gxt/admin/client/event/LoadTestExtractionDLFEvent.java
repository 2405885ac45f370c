package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import java.util.List;

/**
 * Loads the document level fields found by a test extraction.
 */
public class LoadTestExtractionDLFEvent extends GenericEvent {

	private final List<ExtractedDlfDTO> extractedDlfDTOList;

	/**
	 * The list is stored as given, not copied. Later changes by the sender are seen by handlers.
	 */
	public LoadTestExtractionDLFEvent(final List<ExtractedDlfDTO> extractedDlfDTOList) {
		this.extractedDlfDTOList = extractedDlfDTOList;
	}

	public List<ExtractedDlfDTO> getExtractedDlfDTOList() {
		return extractedDlfDTOList;
	}
}
