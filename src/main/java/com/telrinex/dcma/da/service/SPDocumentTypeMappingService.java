package com.telrinex.dcma.da.service;

import com.telrinex.dcma.core.exception.TelrinexServiceFailureException;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.SPDocumentTypeMapping;

import java.util.List;

/**
 * Service of {@link SPDocumentTypeMapping}.
 */
public interface SPDocumentTypeMappingService {

	/**
	 * @param documentType {@link DocumentType}
	 * @return the enabled SharePoint mappings of the document type with their export config, connection and metadata
	 *         loaded
	 * @throws TelrinexServiceFailureException when the mappings cannot be read
	 */
	List<SPDocumentTypeMapping> getEnabledLoadedSPDocumentTypeMappingByDocumentType(DocumentType documentType)
			throws TelrinexServiceFailureException;
}
