package com.telrinex.gxt.admin.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event used to retrieve the selected KV extraction rules.
 */
public class RetrieveSelectedKVExtractionRuleListEvent extends GenericEvent {

	/**
	 * Whether the rules are asked for by the cross-section extraction screen (false for key-value
	 * extraction rules).
	 */
	private boolean crossSectionExtraction;

	public RetrieveSelectedKVExtractionRuleListEvent() {
	}

	public RetrieveSelectedKVExtractionRuleListEvent(final boolean crossSectionExtraction) {
		this.crossSectionExtraction = crossSectionExtraction;
	}

	public boolean isCrossSectionExtraction() {
		return crossSectionExtraction;
	}
}
