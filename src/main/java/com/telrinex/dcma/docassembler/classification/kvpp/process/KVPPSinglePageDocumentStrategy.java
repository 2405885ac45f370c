package com.telrinex.dcma.docassembler.classification.kvpp.process;

/**
 * Strategy of single page document types: every page is a document of its own.
 */
public class KVPPSinglePageDocumentStrategy extends KVPPDocumentStrategy {

	@Override
	public KVPPStrategyResponseDTO executeStrategy(final KVPPDocumentStrategyDTO strategyDTO) {
		// Page types and previous types are ignored; each page gives a document.
		return addNewDocument(strategyDTO);
	}
}
