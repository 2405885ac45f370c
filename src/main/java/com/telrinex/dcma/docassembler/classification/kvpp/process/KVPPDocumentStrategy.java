package com.telrinex.dcma.docassembler.classification.kvpp.process;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.da.domain.DocumentType;

/**
 * Puts a classified page into a document: a new one, or the one being assembled.
 */
public abstract class KVPPDocumentStrategy {

	/**
	 * Puts the page of the DTO into a document of the merged documents, and marks it for removal from the Unknown document.
	 * 
	 * @param strategyDTO {@link KVPPDocumentStrategyDTO}
	 * @return {@link KVPPStrategyResponseDTO} whether a document was added, and the page's document
	 */
	public abstract KVPPStrategyResponseDTO executeStrategy(KVPPDocumentStrategyDTO strategyDTO);

	/**
	 * Starts a new document of the page's document type holding the page.
	 */
	protected KVPPStrategyResponseDTO addNewDocument(final KVPPDocumentStrategyDTO strategyDTO) {
		// At least one of the two types must be set; with both null the calls on documentType
		// below fail.
		final DocumentType documentType = null != strategyDTO.getCurrentDocumentType() ? strategyDTO.getCurrentDocumentType()
				: strategyDTO.getPreviousDocumentType();
		final Document document = new Document();
		// The id generator holds the number already given, so 4 gives DOC5.
		document.setIdentifier(TelrinexProperty.DOCUMENT.getProperty() + (strategyDTO.getIdGenerator() + 1));
		document.setType(documentType.getName());
		document.setDescription(documentType.getDescription());
		document.setConfidence(strategyDTO.getPageConfidence());
		document.setConfidenceThreshold(documentType.getMinConfidenceThreshold());
		document.setDocumentDisplayInfo("");
		document.setReviewed(Boolean.FALSE);
		document.setValid(Boolean.FALSE);
		document.setPages(new Document.Pages());
		document.getPages().getPage().add(strategyDTO.getPageInfo());
		strategyDTO.getMergedDocuments().add(document);
		// The page's index is recorded so the caller can take the page out of the Unknown
		// document.
		strategyDTO.getRemovePagesIndex().add(strategyDTO.getCurrentPageIndex());
		return new KVPPStrategyResponseDTO(true, document);
	}

	/**
	 * @return {@link Document} the last merged document when it is of the given type, else null
	 */
	protected Document getOpenDocument(final KVPPDocumentStrategyDTO strategyDTO, final DocumentType documentType) {
		Document document = null;
		// Only the last merged document can be open, and it is matched by type name. An earlier
		// document of the same type is never reopened.
		if (null != documentType && !strategyDTO.getMergedDocuments().isEmpty()) {
			final Document last = strategyDTO.getMergedDocuments().get(strategyDTO.getMergedDocuments().size() - 1);
			if (documentType.getName().equals(last.getType())) {
				document = last;
			}
		}
		return document;
	}
}
