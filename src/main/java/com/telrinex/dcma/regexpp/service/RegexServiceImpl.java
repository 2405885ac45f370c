package com.telrinex.dcma.regexpp.service;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.regex.service.ExtractionService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * This class implements {@link RegexService}: it reads the HOCR of each page with the regular expressions of the field types of
 * the batch class's document types and stores the values found as page level fields of the page.
 * 
 */
@Service("regexService")
public class RegexServiceImpl implements RegexService {

	/**
	 * Branch flag read by the key value page process; 0 in normal operation.
	 */
	public static int branchFlag;

	/**
	 * TelrinexLogger instance.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(RegexServiceImpl.class);

	/**
	 * autowired instance of BatchSchemaService.
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * Regular expression extraction of the field values.
	 */
	@Autowired
	@Qualifier("regexExtractionService")
	private ExtractionService extractionService;

	/**
	 * PluginPropertiesService autowire instance.
	 */
	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService batchClassPluginService;

	@Override
	public Batch regexPPReader(final BatchInstanceID batchInstanceID, final String batchClassIdentifier) throws DCMAException {
		final String batchInstanceIdentifier = batchInstanceID.getID();
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch || null == batch.getDocuments()) {
			throw new DCMAException("No batch found for " + batchInstanceIdentifier);
		}
		final List<DocumentType> documentTypes = batchClassPluginService.getDocumentTypes(batch.getBatchClassIdentifier());
		for (final Document document : batch.getDocuments().getDocument()) {
			if (null != document.getPages()) {
				for (final Page page : document.getPages().getPage()) {
					// A page without hOCR comes back null, and readPage leaves that page
					// untouched.
					final HocrPages hocrPages = batchSchemaService.getHocrPages(batchInstanceIdentifier, page.getHocrFileName(), true);
					readPage(batch.getBatchClassIdentifier(), documentTypes, page, hocrPages);
				}
			}
		}
		// Saved once, after every page of every document has been read.
		batchSchemaService.updateBatch(batch);
		LOGGER.info("Read the page level fields of batch ", batchInstanceIdentifier);
		return batch;
	}

	@Override
	public void regexPPReaderAPI(final String batchClassIdentifier, final List<Document> documents, final String propertyDescription)
			throws DCMAException, DCMAApplicationException {
		// The three-argument form reads all pages of each document.
		regexPPReaderAPI(batchClassIdentifier, documents, propertyDescription, false);
	}

	/**
	 * Reads the page level fields of the pages of the documents, from the HOCR files of the folder propertyDescription.
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @param documents {@link List}<Document>
	 * @param propertyDescription {@link String} the folder of the HOCR files
	 * @param checkFirstPage boolean, true to read only the first page of each document
	 */
	@Override
	public void regexPPReaderAPI(final String batchClassIdentifier, final List<Document> documents, final String propertyDescription,
			final boolean checkFirstPage) throws DCMAException, DCMAApplicationException {
		if (null == documents) {
			throw new DCMAApplicationException("No documents given to read.");
		}
		final List<DocumentType> documentTypes = batchClassPluginService.getDocumentTypes(batchClassIdentifier);
		for (final Document document : documents) {
			if (null == document.getPages()) {
				continue;
			}
			for (final Page page : document.getPages().getPage()) {
				// HOCR files are looked up by page file name in the propertyDescription folder; a
				// missing file leaves the page unread instead of failing.
				final File hocrFile = new File(propertyDescription, page.getHocrFileName());
				final HocrPages hocrPages = hocrFile.exists() ? batchSchemaService.getHOCR(batchClassIdentifier, hocrFile
						.getAbsolutePath()) : null;
				readPage(batchClassIdentifier, documentTypes, page, hocrPages);
				// With checkFirstPage, only the first page of each document is read.
				if (checkFirstPage) {
					break;
				}
			}
		}
	}

	/**
	 * Stores the values the field types of the document types find on the page as its page level fields.
	 */
	private void readPage(final String batchClassIdentifier, final List<DocumentType> documentTypes, final Page page,
			final HocrPages hocrPages) throws DCMAException {
		if (null == hocrPages || null == documentTypes) {
			return;
		}
		if (null == page.getPageLevelFields()) {
			page.setPageLevelFields(new Page.PageLevelFields());
		}
		final List<DocField> pageLevelFields = page.getPageLevelFields().getPageLevelField();
		// Every document type of the batch class is applied to the page, whatever the document's
		// own type, so the page can get fields of several types.
		for (final DocumentType documentType : documentTypes) {
			for (final DocField docField : extractionService.extractDocumentFieldsFromHOCR(batchClassIdentifier, documentType.getName(),
					hocrPages)) {
				// Only non-empty values are stored, so an earlier value is kept when this run
				// finds nothing.
				if (null != docField.getValue() && !docField.getValue().isEmpty()) {
					// Older fields of the same name are removed first, going backwards so removals
					// don't shift unvisited indices. The newest value wins, including over a value
					// from an earlier document type in this loop.
					for (int index = pageLevelFields.size() - 1; index >= 0; index--) {
						if (docField.getName().equals(pageLevelFields.get(index).getName())) {
							pageLevelFields.remove(index);
						}
					}
					pageLevelFields.add(docField);
				}
			}
		}
	}
}
