package com.telrinex.dcma.docassembler;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.service.DocumentTypeService;

import java.util.ArrayList;
import java.util.List;

/**
 * Assembles the classified pages of a batch into documents: identifiers and document types of the assembled documents.
 */
public final class DocumentAssembler {

	/**
	 * Only static helpers; no instances are made.
	 */
	private DocumentAssembler() {
	}

	/**
	 * Numbers the documents in list order: "DOC1", "DOC2", ...
	 * 
	 * @param documents {@link List} of {@link Document}
	 */
	public static void setUpdatedListIdentifiers(final List<Document> documents) {
		// A null list is left alone. Any other list is renumbered from its first entry and earlier
		// identifiers are overwritten, so three documents become DOC1, DOC2, DOC3 in list order.
		if (null != documents) {
			for (int index = 0; index < documents.size(); index++) {
				documents.get(index).setIdentifier(TelrinexProperty.DOCUMENT.getProperty() + (index + 1));
			}
		}
	}

	/**
	 * Gives the documents assembled by their boundaries as a new list, numbered in order.
	 * 
	 * @param documents {@link List} of {@link Document}
	 * @param namingMethod {@link String} the naming method of the batch class
	 * @param isWSCall boolean true when called from a web service
	 * @return {@link List} a new list of the documents
	 */
	public static List<Document> namingBoundryClassification(final List<Document> documents, final String namingMethod,
			final boolean isWSCall) {
		// The copy is shallow. The caller's list and its order stay untouched, but the identifiers
		// are set on the same Document objects. A null list gives an empty one.
		final List<Document> newDocuments = null == documents ? new ArrayList<Document>() : new ArrayList<Document>(documents);
		setUpdatedListIdentifiers(newDocuments);
		return newDocuments;
	}

	/**
	 * Gives the document type of a name, of a batch class (through the document type service) or of the batch class of a batch
	 * instance (through the plug-in properties service).
	 * 
	 * @param pluginPropertiesService {@link PluginPropertiesService}
	 * @param documentTypeName {@link String}
	 * @param identifier {@link String} batch class identifier when isDocType, else batch instance identifier
	 * @param isDocType boolean true to look up through the document type service
	 * @param documentTypeService {@link DocumentTypeService}, may be null when not isDocType
	 * @return {@link DocumentType}, null when there is none of that name
	 */
	public static DocumentType getDescriptionForDocument(final PluginPropertiesService pluginPropertiesService,
			final String documentTypeName, final String identifier, final boolean isDocType,
			final DocumentTypeService documentTypeService) {
		final DocumentType documentType;
		// A null document type service takes the plug-in properties path with the same identifier,
		// even when isDocType is set.
		if (isDocType && null != documentTypeService) {
			documentType = documentTypeService.getDocTypeByBatchClassAndDocTypeName(identifier, documentTypeName);
		} else {
			documentType = pluginPropertiesService.getDocumentTypeByName(identifier, documentTypeName);
		}
		return documentType;
	}
}
