package com.telrinex.dcma.docassembler.service;

import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.docassembler.DocumentAssembler;
import com.telrinex.dcma.docassembler.DocumentAssemblerProperties;
import com.telrinex.dcma.mobile.webservice.datacarrier.enums.PluginNameMapping;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The document assembler plug-in (DOCUMENT_ASSEMBLER): assembles the pages of the Unknown documents of a batch (the import puts
 * all pages into one) into documents. A page starts a new document when it comes from another source file than the page before
 * it, or when its classification (a page level field whose value is a page type, "&lt;document type&gt;_First_Page" ...) names a
 * first page or another document type; a last page ends its document. A document takes the document type of its first page's
 * classification, else the default document type of the plug-in settings, else stays Unknown, and lists the fields of its
 * document type with empty values.
 */
@Service("documentAssemblerService")
public class DocumentAssemblerService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DocumentAssemblerService.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Assembles the pages of the Unknown documents of the batch into documents, numbered DOC1, DOC2... with the other documents.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String} workflow name of the plug-in
	 * @throws DCMAApplicationException when the batch has no batch XML
	 */
	public void createDocuments(final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws DCMAApplicationException {
		final String identifier = batchInstanceID.getID();
		final Batch batch = batchSchemaService.getBatch(identifier);
		if (null == batch) {
			throw new DCMAApplicationException("No batch XML for batch instance " + identifier);
		}
		if (null == batch.getDocuments()) {
			batch.setDocuments(new Batch.Documents());
		}
		final List<Document> documents = batch.getDocuments().getDocument();
		final List<Page> pages = new ArrayList<Page>();
		for (final Iterator<Document> iterator = documents.iterator(); iterator.hasNext();) {
			final Document document = iterator.next();
			// Unknown documents without a pages element are kept. The others are removed, and
			// their pages are gathered in batch order.
			if (TelrinexProperty.UNKNOWN.getProperty().equals(document.getType()) && null != document.getPages()) {
				pages.addAll(document.getPages().getPage());
				iterator.remove();
			}
		}
		// Read once per batch. When it is null or names a type the batch class lacks, pages
		// without a classified type stay in Unknown documents.
		final String defaultType = pluginPropertiesService.getPropertyValue(identifier, PluginNameMapping.DOCUMENT_ASSEMBLER.getName(),
				DocumentAssemblerProperties.DEFAULT_DOCUMENT_TYPE);
		Document document = null;
		String sourceFileID = null;
		for (final Page page : pages) {
			final DocField classification = getClassification(page);
			final PageType pageType = null == classification ? null : getPageType(classification.getValue());
			// The document type is the value with the page type text cut off its end. A value of
			// 18 characters with a page type text of 11 leaves its first 7.
			final String typeName = null == pageType ? null : classification.getValue().substring(0, classification.getValue().length()
					- pageType.getPageType().length());
			// A null document means the first page, or the page after a last page. A page without
			// a source file never splits on source.
			if (null == document || (null != page.getSourceFileID() && !page.getSourceFileID().equals(sourceFileID))
					|| PageType.FIRST_PAGE == pageType || (null != typeName && !typeName.equals(document.getType()))) {
				// A page without a classification uses the default type, even when it starts a
				// document only because of a new source file.
				document = createDocument(identifier, null == typeName ? defaultType : typeName);
				// Without a confidence on the classification, the document keeps the default
				// confidence given by createDocument.
				if (null != classification && null != classification.getConfidence()) {
					document.setConfidence(classification.getConfidence());
				}
				documents.add(document);
			}
			document.getPages().getPage().add(page);
			// Also set for a page without a source file, so the next page that has one starts a
			// new document.
			sourceFileID = page.getSourceFileID();
			// After a last page the next page always starts a new document, even one of the same
			// type.
			if (PageType.LAST_PAGE == pageType) {
				document = null;
			}
		}
		// New documents come after the documents kept, and all of them are renumbered together.
		DocumentAssembler.setUpdatedListIdentifiers(documents);
		batchSchemaService.updateBatch(batch);
		LOGGER.info("Assembled ", pages.size(), " page(s) of batch ", identifier, " into ", documents.size(), " document(s)");
	}

	/**
	 * @return the first page level field of the page whose value is a page type, null when none.
	 */
	private static DocField getClassification(final Page page) {
		// The first matching field wins; later fields are not looked at.
		DocField classification = null;
		if (null != page.getPageLevelFields()) {
			for (final DocField field : page.getPageLevelFields().getPageLevelField()) {
				if (null != getPageType(field.getValue())) {
					classification = field;
					break;
				}
			}
		}
		return classification;
	}

	private static PageType getPageType(final String value) {
		PageType pageType = null;
		// There is no break: when a value ends with more than one page type text, the last of them
		// in enum order wins. A null value gives null.
		for (final PageType type : PageType.values()) {
			if (null != value && value.endsWith(type.getPageType())) {
				pageType = type;
			}
		}
		return pageType;
	}

	/**
	 * @return a new document of the document type of the name (Unknown when the batch class has none), without pages, with the
	 *         fields of its document type.
	 */
	private Document createDocument(final String batchInstanceIdentifier, final String documentTypeName) {
		// A null name skips the lookup and gives an Unknown document. The lookup goes through the
		// plug-in properties service by batch instance.
		final DocumentType documentType = null == documentTypeName ? null : DocumentAssembler.getDescriptionForDocument(
				pluginPropertiesService, documentTypeName, batchInstanceIdentifier, false, null);
		final Document document = new Document();
		document.setType(null == documentType ? TelrinexProperty.UNKNOWN.getProperty() : documentType.getName());
		document.setDescription(null == documentType ? TelrinexProperty.UNKNOWN.getProperty() : documentType.getDescription());
		document.setConfidence(BatchConstants.DEFAULT_FLOAT_INITIALIZIATION_VALUE);
		document.setConfidenceThreshold(null == documentType ? BatchConstants.DEFAULT_FLOAT_INITIALIZIATION_VALUE : documentType
				.getMinConfidenceThreshold());
		document.setReviewed(Boolean.FALSE);
		document.setValid(Boolean.FALSE);
		document.setPages(new Document.Pages());
		document.setDocumentLevelFields(new Document.DocumentLevelFields());
		if (null != documentType) {
			// Each field of the document type is listed with an empty value; an Unknown document
			// gets no fields.
			for (final FieldType fieldType : documentType.getFieldTypes()) {
				final DocField field = new DocField();
				field.setName(fieldType.getName());
				// A field type without a data type gives a field without a type.
				field.setType(null == fieldType.getDataType() ? null : fieldType.getDataType().name());
				field.setValue("");
				field.setFieldOrderNumber(fieldType.getFieldOrderNumber());
				field.setHidden(fieldType.isHidden());
				field.setReadOnly(fieldType.getIsReadOnly());
				field.setCategory(fieldType.getCategoryName());
				document.getDocumentLevelFields().getDocumentLevelField().add(field);
			}
		}
		return document;
	}
}
