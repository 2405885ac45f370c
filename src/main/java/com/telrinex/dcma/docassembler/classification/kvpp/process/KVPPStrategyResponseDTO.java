package com.telrinex.dcma.docassembler.classification.kvpp.process;

import com.telrinex.dcma.batch.schema.Document;

/**
 * What a document strategy did with a page: whether it started a new document, and the document the page went to.
 */
public class KVPPStrategyResponseDTO {

	/**
	 * True only when addNewDocument made the document; false when the page joined the open one.
	 */
	private final boolean documentAdded;

	private final Document document;

	public KVPPStrategyResponseDTO(final boolean documentAdded, final Document document) {
		this.documentAdded = documentAdded;
		this.document = document;
	}

	public boolean isDocumentAdded() {
		return documentAdded;
	}

	public Document getDocument() {
		return document;
	}
}
