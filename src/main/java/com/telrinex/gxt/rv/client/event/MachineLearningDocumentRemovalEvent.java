/*
 * Requests removal of one document, given by its identifier, together with a list of page
 * identifiers and a showMessage flag. All three values come only from the constructor and are
 * exposed solely through getters.
 */
package com.telrinex.gxt.rv.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class MachineLearningDocumentRemovalEvent extends GenericEvent {
	
	private String documentIdentifierToRemove;
	private List<String> pagesToRemove;
	private boolean showMessage;
	
	public MachineLearningDocumentRemovalEvent(final String documentIdentifierToRemove, final List<String> pagesToRemove, final boolean showMessage) {
		this.documentIdentifierToRemove = documentIdentifierToRemove;
		this.pagesToRemove = pagesToRemove;
		this.showMessage = showMessage;
	}
	public String getDocumentIdentifierToRemove() {
		return documentIdentifierToRemove;
	}
	public List<String> getPagesToRemove() {
		return pagesToRemove;
	}
	public boolean isShowMessage() {
		return showMessage;
	}
}
