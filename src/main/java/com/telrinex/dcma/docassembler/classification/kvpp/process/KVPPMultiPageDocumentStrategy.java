package com.telrinex.dcma.docassembler.classification.kvpp.process;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.DocumentType;

/**
 * Strategy of multi-page document types: a first page, or a page of another type than the document being assembled, starts a
 * new document; a middle page (no page type) or a last page joins the document being assembled.
 */
public class KVPPMultiPageDocumentStrategy extends KVPPDocumentStrategy {

	@Override
	public KVPPStrategyResponseDTO executeStrategy(final KVPPDocumentStrategyDTO strategyDTO) {
		final KVPPStrategyResponseDTO response;
		final DocumentType currentType = strategyDTO.getCurrentDocumentType();
		final DocumentType previousType = strategyDTO.getPreviousDocumentType();
		// With no previous type there is nothing to continue. A page without a current type never
		// breaks a document on type; types are compared by id.
		final boolean startsDocument = PageType.FIRST_PAGE == strategyDTO.getCurrentPageType() || null == previousType
				|| (null != currentType && currentType.getId() != previousType.getId());
		final Document openDocument = startsDocument ? null : getOpenDocument(strategyDTO, previousType);
		// A page that would continue also starts a new document when the last merged document is
		// not of the previous type.
		if (null == openDocument) {
			response = addNewDocument(strategyDTO);
		} else {
			openDocument.getPages().getPage().add(strategyDTO.getPageInfo());
			strategyDTO.getRemovePagesIndex().add(strategyDTO.getCurrentPageIndex());
			response = new KVPPStrategyResponseDTO(false, openDocument);
		}
		return response;
	}
}
