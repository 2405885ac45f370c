/*
 * Carries a list of document identifier strings to remove. The list reference is kept as passed,
 * so later changes to that list show through the getter.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class MachineLearningDocumentsRemovalEvent extends GenericEvent {
	
	private List<String> documentIdentifierToRemove;
	
	public MachineLearningDocumentsRemovalEvent(final List<String> documentIdentifierToRemove) {
		this.documentIdentifierToRemove = documentIdentifierToRemove;
	}
	
	public List<String> getDocumentIdentifierToRemove() {
		return documentIdentifierToRemove;
	}
}
