package com.telrinex.gxt.rv.client.event;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Event when a document is sent for spliting.
 * 
 */
public class DocumentSplitStartEvent extends GenericEvent {

	/**
	 * The promoted document to be splitted.
	 */
	private Document bindedDocument;

	/**
	 * The page from where splitting should start.
	 */
	private Page fromPage;

	/**
	 * Should the Doctype Fields of the parent document stick with the new Document
	 */
	private boolean stickFields;

	/**
	 * Should the Doctype Tables of the parent document stick with the new Document
	 */
	private boolean stickTables;

	/**
	 * @param bindedDocument
	 * @param fromPage
	 * @param stickFields
	 * @param stickTables
	 */
	public DocumentSplitStartEvent(Document bindedDocument, Page fromPage, boolean stickFields, boolean stickTables) {
		// The document and start page are held by reference. Nothing here checks that fromPage
		// belongs to bindedDocument.
		this.bindedDocument = bindedDocument;
		this.fromPage = fromPage;
		this.stickFields = stickFields;
		this.stickTables = stickTables;
	}

	/**
	 * @return the bindedDocument
	 */
	public Document getBindedDocument() {
		return this.bindedDocument;
	}

	/**
	 * @return the fromPage
	 */
	public Page getFromPage() {
		return this.fromPage;
	}

	/**
	 * @return the stickFields
	 */
	public boolean isStickFields() {
		return stickFields;
	}

	/**
	 * @param stickFields
	 *            the stickFields to set
	 */
	public void setStickFields(boolean stickFields) {
		// stickFields and stickTables are independent and can be changed after construction, so
		// any handler that runs later sees the change.
		this.stickFields = stickFields;
	}

	/**
	 * @return the stickTables
	 */
	public boolean isStickTables() {
		return stickTables;
	}

	/**
	 * @param stickTables
	 *            the stickTables to set
	 */
	public void setStickTables(boolean stickTables) {
		this.stickTables = stickTables;
	}

}
