/*
 * Reports the end of a split with two Document references: the document that was split and the
 * document newly added. Both are set by the constructor, and the class only reads them back
 * because it has no setters.
 */
package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Document;
import com.google.web.bindery.event.shared.binder.GenericEvent;

public class DocumentSplitEndHandler extends GenericEvent {

	private Document splittedDocument;
	private Document newDocumentAdded;

	/**
	 * @param splittedDocument
	 * @param newDocumentAdded
	 */
	public DocumentSplitEndHandler(final Document splittedDocument, final Document newDocumentAdded) {
		this.splittedDocument = splittedDocument;
		this.newDocumentAdded = newDocumentAdded;
	}

	/**
	 * @return the splittedDocument
	 */
	public Document getSplittedDocument() {
		return this.splittedDocument;
	}

	/**
	 * @return the newDocumentAdded
	 */
	public Document getNewDocumentAdded() {
		return this.newDocumentAdded;
	}

}
