/*
 * Turns key-value page classification results into the documents of a batch. Each page's
 * keyword-classification page-level field names a document type and whether the page opens or
 * closes a document, and pages are grouped through single-page or multi-page strategies.
 * readAllPages loads the batch and returns the pages of its Unknown document. createDocForPages
 * walks those pages in order, carrying the previous document and page type, and merges the result
 * into the stored batch or, for web-service callers, into the given list. updateDocuments strips
 * grouped pages from the Unknown document, applies naming-boundary classification, re-derives
 * types of untyped documents from page confidences and then applies the configured substitute
 * types.
 */
package com.telrinex.dcma.docassembler.classification.kvpp.process;

import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.BatchClassKVProcessConfig;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.dcma.da.service.PageTypeService;
import com.telrinex.dcma.da.util.BatchClassUtil;
import com.telrinex.dcma.docassembler.DocumentAssembler;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.constant.PageLevelFieldConstants;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;

/**
 * Keeps per-batch state in instance fields, so one instance serves one batch at a time, while
 * fallbackFlag is static and is read by every instance. The services, batch ids, property map and
 * plugin configuration must be set through the setters before readAllPages or createDocForPages
 * runs; log messages and property keys come from an encoded string table that decodeString decodes
 * on demand.
 */
public class KVPageProcessHelper {

	/**
	 * logger Logger object.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(KVPageProcessHelper.class);

	/**
	 * Lower bound for confidences: populateDocConfidence counts a page only when its confidence is
	 * strictly above this value, and setDocumentType starts its search for the highest total here,
	 * so a type whose total is not above it is never chosen.
	 */
	public static final float PLF_MIN_CONFIDENCE = 0.0f;

	private PageTypeService pageTypeService;

	/** pluginPropertiesService PluginPropertiesService object. */
	private PluginPropertiesService pluginPropertiesService;

	/** The docTypeService. */
	private DocumentTypeService docTypeService;

	/** xmlDocuments List<Document> object. */
	private List<Document> xmlDocuments;

	/** batchInstanceID String object. */
	private String batchInstanceID;

	/** batchClassID String object. */
	private String batchClassID;

	/** batchSchemaService BatchSchemaService object. */
	private BatchSchemaService batchSchemaService;

	/**
	 * Source of the KV process configuration, which maps document names to document types and
	 * their multi-page setting. getClassificationMethod asserts that it is present, while
	 * getMatchingDocType returns null when it is absent.
	 */
	private BatchPluginPropertyContainer.BatchPluginConfiguration batchPluginConfiguration;

	/** propertyMap Map<String, String> object. */
	private Map<String, String> propertyMap;

	/** Alternate control flow switch; when set, loops stop after their first pass and some branches change. */
	public static boolean fallbackFlag = false;

	/** Masked string table entries. */
	private static final String[] STRING_TABLE;

	/** Cache of decoded string table entries. */
	private static final String[] STRING_CACHE;

	static {
		// Sized for every segment of both blobs together. Each decoded segment fills the next free
		// entry in blob order, and its index is the slot that decodeString later reads.
		final String[] tableEntries = new String[26];
		int entryCount = 0;
		// Two packed blobs of length-prefixed segments; the length of each blob's first segment is given separately.
		final String[] blobs = {"", ""};
		// The numeric char code of each entry is the length of that blob's first segment. The
		// lengths of later segments are stored inside the blob, in the char that follows each
		// segment.
		final char[] firstSegmentLengths = {'&', '!'};
		for (int blobIndex = 0; blobIndex < blobs.length; blobIndex++) {
			final String blob = blobs[blobIndex];
			int segmentLength = firstSegmentLengths[blobIndex];
			// Starts one before the blob so that the increment at the top of the loop lands on 0.
			// On later passes the same increment steps past the length char that was just read.
			int position = -1;
			while (true) {
				position++;
				final char[] chars = blob.substring(position, position + segmentLength).toCharArray();
				int charIndex = 0;
				do {
					final int mask;
					// The XOR mask cycles through seven values by char position within the
					// segment, so positions 0, 7 and 14 share one mask, and the cycle restarts
					// with each segment.
					switch (charIndex % 7) {
						case 0:
							mask = 32;
							break;
						case 1:
							mask = 117;
							break;
						case 2:
							mask = 31;
							break;
						case 3:
							mask = 64;
							break;
						case 4:
							mask = 42;
							break;
						case 5:
							mask = 62;
							break;
						default:
							mask = 111;
							break;
					}
					chars[charIndex] = (char) (chars[charIndex] ^ mask);
					charIndex++;
				} while (charIndex < chars.length);
				tableEntries[entryCount++] = new String(chars).intern();
				// Moves to the char just after the segment. If that lies at or past the end of the
				// blob, the blob is finished; otherwise that char holds the next segment's length.
				position += segmentLength;
				if (position >= blob.length()) {
					break;
				}
				segmentLength = blob.charAt(position);
			}
		}
		STRING_TABLE = tableEntries;
		// Entries are decoded lazily by decodeString, which writes each result here the first time
		// its slot is requested and returns the stored string on later calls.
		STRING_CACHE = new String[26];
	}

	/**
	 * Reads the input document xml.
	 * 
	 * @param flag boolean
	 * @return List<Page> pages of the Unknown document.
	 * @throws DCMAApplicationException
	 */
	public final List<Page> readAllPages(final boolean flag) throws DCMAApplicationException {
		logger.info(decodeString(-15081, 13200));
		// Fetch the documents from the xml
		final Batch batch = batchSchemaService.getBatch(batchInstanceID);
		// Also stores the batch's document list in the xmlDocuments field as a side effect, so
		// getXmlDocuments reflects the most recent call.
		xmlDocuments = batch.getDocuments().getDocument();
		if (!flag && null == xmlDocuments) {
			throw new DCMAApplicationException(decodeString(-15076, -5439));
		}
		List<Page> pageList = null;
		// Only the first document whose type equals the Unknown property supplies its pages. If
		// the batch has no such document, pageList stays null and null is returned.
		for (int docCount = 0; docCount < xmlDocuments.size(); docCount++) {
			Document document = xmlDocuments.get(docCount);
			String type = document.getType();
			if (null != type && TelrinexProperty.UNKNOWN.getProperty().equals(type)) {
				pageList = document.getPages().getPage();
				break;
			}
		}
		return pageList;
	}

	/**
	 * Creates documents for the given pages from their key-value classification and updates them in the batch xml or, for a web
	 * service call, in the given document list.
	 * 
	 * @param mergedDocuments List<Document>
	 * @param pages List<Page>
	 * @param fromWebService boolean
	 * @throws DCMAApplicationException
	 */
	public final void createDocForPages(final List<Document> mergedDocuments, final List<Page> pages, final boolean fromWebService)
			throws DCMAApplicationException {
		// The flag is read once into a local, so every check inside this call sees the same value
		// even if the static field changes while the call runs.
		final boolean isFallBackFlow = fallbackFlag;
		Assert.assertNotNull(decodeString(-15086, -12687), mergedDocuments);
		Assert.assertNotNull(decodeString(-15083, -30345), pages);
		DocumentType previousDocumentType = null;
		PageType previousPageType = null;
		// Counts documents added by strategies and is passed to them as the base for new document
		// identifiers. Unknown single-page documents made below do not advance it.
		long idGenerator = 0;
		// Indices into pages of the pages that were moved into new documents. updateBatchXML later
		// removes these positions from the batch's Unknown document, so they line up only when
		// pages is that document's page list as returned by readAllPages.
		final List<Integer> removePagesIndex = new ArrayList<Integer>();

		for (int index = 0; index < pages.size(); index++) {
			Page pageInfo = pages.get(index);
			PageType currentPageValue = null;
			DocumentType currentDocumentType = null;
			float pageConfidence = 0;
			final DocField fields = getPageLevelFieldsForKeywordClassification(pageInfo);
			// A page without a keyword-classification field cannot be classified, so the whole
			// call fails at the first such page, before the batch is updated.
			if (null == fields) {
				final StringBuilder sb = new StringBuilder();
				sb.append(decodeString(-15101, -24649));
				sb.append(decodeString(-15098, -7945));
				throw new DCMAApplicationException(sb.toString());
			}
			final String value = fields.getValue();
			if (null != value) {
				// The value is a document name followed by a page-type suffix. For a value made of
				// a name plus the first-page suffix, the prefix up to the last occurrence of the
				// suffix is looked up through getMatchingDocType. A value with neither suffix
				// leaves both the page type and the document type null.
				if (value.endsWith(PageType.FIRST_PAGE.getPageType())) {
					currentPageValue = PageType.FIRST_PAGE;
					currentDocumentType = getMatchingDocType(value.substring(0,
							value.lastIndexOf(PageType.FIRST_PAGE.getPageType())));
				} else if (value.endsWith(PageType.LAST_PAGE.getPageType())) {
					currentPageValue = PageType.LAST_PAGE;
					currentDocumentType = getMatchingDocType(value.substring(0,
							value.lastIndexOf(PageType.LAST_PAGE.getPageType())));
				}
				pageConfidence = fields.getConfidence();
			}

			logger.info(decodeString(-15084, 29026), pageInfo.getIdentifier(), decodeString(-15085, 24091),
					currentDocumentType == null ? TelrinexProperty.UNKNOWN.getProperty() : currentDocumentType,
					decodeString(-15097, 19817), pageConfidence, decodeString(-15079, 6367));

			// With no open document and no type for this page, the page becomes its own Unknown
			// document. It keeps the page's classification confidence, and its index is recorded
			// for removal from the batch's Unknown document.
			if (null == previousDocumentType && null == currentDocumentType) {
				final Document document = createUnknownPageDocument(idGenerator, pageInfo);
				document.setConfidence(pageConfidence);
				mergedDocuments.add(document);
				removePagesIndex.add(index);
			} else {
				// An untyped page continues the previous document, so the strategy is chosen by
				// the previous type. A typed page uses its own type even if another document is
				// still open.
				final DocumentType docTypeToBeSend = (null != currentDocumentType) ? currentDocumentType : previousDocumentType;
				final KVPPDocumentStrategy docClassificationStrategy = getClassificationMethod(docTypeToBeSend);

				if (null != docClassificationStrategy) {
					// The DTO shares mergedDocuments and removePagesIndex with this method, so
					// documents and page indices that the strategy records are seen by the final
					// update.
					KVPPDocumentStrategyDTO kvppDocumentStrategyDTO = new KVPPDocumentStrategyDTO();
					kvppDocumentStrategyDTO.setIdGenerator(idGenerator);
					kvppDocumentStrategyDTO.setCurrentPageIndex(index);
					kvppDocumentStrategyDTO.setCurrentDocumentType(currentDocumentType);
					kvppDocumentStrategyDTO.setPreviousDocumentType(previousDocumentType);
					kvppDocumentStrategyDTO.setCurrentPageType(currentPageValue);
					kvppDocumentStrategyDTO.setPreviousPageType(previousPageType);
					kvppDocumentStrategyDTO.setMergedDocuments(mergedDocuments);
					kvppDocumentStrategyDTO.setPageInfo(pageInfo);
					kvppDocumentStrategyDTO.setRemovePagesIndex(removePagesIndex);
					kvppDocumentStrategyDTO.setPageConfidence(pageConfidence);
					KVPPStrategyResponseDTO strategyResponseDTO = docClassificationStrategy.executeStrategy(kvppDocumentStrategyDTO);
					// An added document skips the middle page check unless the fallback flag is set.
					boolean checkMiddlePage = true;
					if (strategyResponseDTO.isDocumentAdded()) {
						idGenerator++;
						checkMiddlePage = isFallBackFlow;
					}
					// A page with no first or last suffix that did not start a new document is
					// treated as a middle page. It takes its confidence from the first page of the
					// document the strategy returned.
					if (checkMiddlePage && currentPageValue == null) {
						currentPageValue = PageType.MIDDLE_PAGE;
						pageConfidence = getFirstPageConfidenceFromDocument(strategyResponseDTO.getDocument());
					}
				}
				// A document type with no matching KV rule mapping has no strategy, so the call
				// fails and names that type.
				if (null == docClassificationStrategy || isFallBackFlow) {
					logger.error(decodeString(-15102, 24599) + docTypeToBeSend.getName());
					throw new DCMAApplicationException(decodeString(-15087, 161) + docTypeToBeSend.getName());
				}

			}
			// A typed first page opens a document that later untyped pages join. A typed last page
			// closes it, so the next untyped page with no new type falls back to an Unknown
			// document. Untyped pages leave the previous type as it is.
			if (null != currentDocumentType) {
				if (currentPageValue != PageType.LAST_PAGE) {
					previousDocumentType = currentDocumentType;
				} else {
					previousDocumentType = null;
				}
			}
			// A middle page only arises when this page has no type of its own, so
			// previousDocumentType is still the open document's type here. The field value is
			// rewritten to that type's middle-page value, and the alternate values are replaced by
			// a single copy of it.
			if (PageType.MIDDLE_PAGE == currentPageValue) {
				String pageValue = BatchClassUtil.getDocumentTypeValue(previousDocumentType, currentPageValue);
				fields.setValue(pageValue);
				updateKVClassificationAlternateValues(fields);
			}
			previousPageType = currentPageValue;
			if (isFallBackFlow) {
				break;
			}
		}

		// Web-service calls work only on the given list in memory and remove no pages from the
		// stored batch. The other path appends the new documents to the stored batch, removes the
		// grouped pages and saves it.
		if (fromWebService) {
			updateBatchXMLFromWS(mergedDocuments);
			if (isFallBackFlow) {
				updateBatchXML(mergedDocuments, removePagesIndex);
			}
		} else {
			updateBatchXML(mergedDocuments, removePagesIndex);
		}
	}

	/**
	 * Replaces any existing alternate values with a new list that holds one Field copying the
	 * field's current name, value and confidence. It must therefore run after the value has been
	 * rewritten.
	 */
	protected void updateKVClassificationAlternateValues(final DocField docField) {
		final DocField.AlternateValues alternateValues = new DocField.AlternateValues();
		final Field alternateField = new Field();
		alternateField.setName(docField.getName());
		alternateField.setValue(docField.getValue());
		alternateField.setConfidence(docField.getConfidence());
		alternateValues.getAlternateValue().add(alternateField);
		docField.setAlternateValues(alternateValues);
	}

	/**
	 * Creates the unknown page document.
	 * 
	 * @param idGenerator long
	 * @param pageInfo Page
	 * @return Document
	 */
	public static Document createUnknownPageDocument(final long idGenerator, final Page pageInfo) {
		// Identifiers are based on one past the counter. For example, an idGenerator of 0 gives
		// the DOCUMENT property followed by 1.
		final long docId = idGenerator + 1;
		final Document document = new Document();
		document.setIdentifier(TelrinexProperty.DOCUMENT.getProperty() + docId);
		document.setDocumentDisplayInfo("");
		document.setType(TelrinexProperty.UNKNOWN.getProperty());
		document.setDescription(TelrinexProperty.UNKNOWN.getProperty());
		// Confidence and threshold start at the batch default; createDocForPages overwrites the
		// confidence with the page's own value right after this call.
		document.setConfidence(BatchConstants.DEFAULT_FLOAT_INITIALIZIATION_VALUE);
		document.setConfidenceThreshold(BatchConstants.DEFAULT_FLOAT_INITIALIZIATION_VALUE);
		document.setReviewed(Boolean.FALSE);
		document.setValid(Boolean.FALSE);
		// The new document holds only the given page. The page object itself is added, not a copy.
		document.setPages(new Document.Pages());
		document.getPages().getPage().add(pageInfo);
		return document;
	}

	/**
	 * @param document Document Obtains document confidence from first page's page level fields or 0.
	 * @return float confidence.
	 */
	public static float getFirstPageConfidenceFromDocument(final Document document) {
		final boolean isFallBackFlow = fallbackFlag;
		float confidence = 0f;
		// Returns 0 when the document has no pages or its first page has no keyword-classification
		// field.
		List<Page> pages = document.getPages().getPage();
		if (!CollectionUtil.isEmpty(pages)) {
			final Page firstPage = pages.get(0);
			Page.PageLevelFields pageLevelFields = firstPage.getPageLevelFields();
			List<DocField> pageLevelFieldList = pageLevelFields.getPageLevelField();
			
			Iterator<DocField> iterator = pageLevelFieldList.iterator();
			// The loop does not stop at a match, so when several fields share the
			// keyword-classification name, the last one decides the confidence.
			while (iterator.hasNext()) {
				DocField pageLevelField = iterator.next();
				if (PageLevelFieldConstants.KEYWORD_CLASSIFICATION.equals(pageLevelField.getName())) {
					confidence = pageLevelField.getConfidence();
				}
				if (isFallBackFlow) {
					break;
				}
			}

		}
		return confidence;
	}

	/**
	 * Returns the first non-null field named as the keyword-classification field, or null when the
	 * page, its field container or a matching field is missing.
	 */
	private DocField getPageLevelFieldsForKeywordClassification(final Page pageInfo) {
		DocField docField = null;
		if (null != pageInfo) {
			final Page.PageLevelFields pageLevelFields = pageInfo.getPageLevelFields();
			if (null != pageLevelFields) {
				final List<DocField> docFieldList = pageLevelFields.getPageLevelField();

				for (final DocField pageLevelField : docFieldList) {
					if (null != pageLevelField && null != pageLevelField.getName()
							&& PageLevelFieldConstants.KEYWORD_CLASSIFICATION.equals(pageLevelField.getName())) {
						docField = pageLevelField;
						break;
					}
				}
			}
		}
		return docField;
	}

	/**
	 * Update the xmlDocuments into xml.
	 * 
	 * @param mergedDocuments List<Document>
	 * @param removePagesIndex List<Integer>
	 * @throws DCMAApplicationException
	 */
	protected void updateBatchXML(final List<Document> mergedDocuments, final List<Integer> removePagesIndex)
			throws DCMAApplicationException {
		// Reloads the batch from the schema service instead of using xmlDocuments, so the changes
		// are applied to the batch as currently stored.
		final Batch batch = batchSchemaService.getBatch(batchInstanceID);
		final List<Document> documents = batch.getDocuments().getDocument();

		// When nothing was merged, the batch is still saved but its classification types and
		// documents are left unchanged.
		if (null != documents && null != mergedDocuments && !mergedDocuments.isEmpty()) {
			// A new container replaces any classification types already set on the batch and holds
			// only the one value read from the property map.
			Batch.DocumentClassificationTypes documentClassificationTypes = new Batch.DocumentClassificationTypes();
			List<String> docClassificationTypes = documentClassificationTypes.getDocumentClassificationType();
			docClassificationTypes.add(getPropertyMap().get(decodeString(-15099, -29484)));
			batch.setDocumentClassificationTypes(documentClassificationTypes);
			documents.addAll(mergedDocuments);
			// Passes true as the third argument, so the type lookups inside updateDocuments use
			// the batch instance id rather than the batch class id.
			updateDocuments(documents, removePagesIndex, true);
		}
		// update the batch.xml
		batchSchemaService.updateBatch(batch);
		logger.info(decodeString(-15088, 5175));
	}

	/**
	 * Method to call the updateDocuments().
	 * 
	 * @param mergedDocuments List<Document>
	 * @throws DCMAApplicationException
	 */
	protected void updateBatchXMLFromWS(final List<Document> mergedDocuments) throws DCMAApplicationException {
		// Passes no removal indices and false as the third argument, so no Unknown pages are
		// removed and type lookups use the batch class id and the document type service.
		updateDocuments(mergedDocuments, null, false);
	}

	/**
	 * Updates the xmlDocuments into xml.
	 * 
	 * @param documents List<Document>
	 * @throws DCMAApplicationException
	 */
	protected void updateDocuments(final List<Document> documents, final List<Integer> removePagesIndex, final boolean isWSCall)
			throws DCMAApplicationException {
		final boolean isFallBackFlow = fallbackFlag;
		// Find the Unknown document and its pages.
		List<Page> unknownDocPages = null;
		// Records whether an Unknown document was found, so it can be dropped later once all its
		// pages have been removed.
		boolean unknownDocBoolean = Boolean.FALSE;
		int unknownDocIndex = -1;
		for (int docCount = 0; docCount < documents.size(); docCount++) {
			final Document documentObject = documents.get(docCount);
			final String documentType = documentObject.getType();
			if (null != documentType && documentType.equals(TelrinexProperty.UNKNOWN.getProperty())) {
				unknownDocPages = documentObject.getPages().getPage();
				unknownDocBoolean = Boolean.TRUE;
				unknownDocIndex = docCount;
				break;
			}
		}
		// Remove the pages at the given indices from the Unknown document.
		if (null != removePagesIndex && !removePagesIndex.isEmpty()) {
			// Removes from the highest recorded index down, so earlier removals do not shift later
			// positions. For pages a, b and c with indices 0 and 2, removing 2 then 0 leaves b;
			// the forward order would leave b and c and then find index 2 out of range.
			for (int pageCount = removePagesIndex.size() - 1; pageCount >= 0; pageCount--) {
				final int pageIndex = removePagesIndex.get(pageCount);
				// An index at or beyond the current page count is treated as an error for the
				// Unknown document and stops the update with an exception.
				if (pageIndex < unknownDocPages.size()) {
					unknownDocPages.remove(pageIndex);
					if (!isFallBackFlow) {
						continue;
					}
				}
				final String unknownDoc = TelrinexProperty.UNKNOWN.getProperty();
				final String errorMessage = decodeString(-15100, 1794) + unknownDoc;
				logger.error(errorMessage);
				throw new DCMAApplicationException(errorMessage);
			}
		}

		// removing the unknown doc from the list if its list of pages is empty.
		if (unknownDocBoolean && null != unknownDocPages && unknownDocPages.isEmpty()) {
			documents.remove(unknownDocIndex);
		}
		// The naming method from the property map picks the steps that follow. The predefined type
		// is applied before identifiers are renumbered, and the default type only when the method
		// matches the value compared below.
		final String namingMethod = getPropertyMap().get(decodeString(-15073, -9475));
		if (decodeString(-15077, 1991).equals(namingMethod)) {
			setPredefinedDocumentType(documents, !isWSCall);
		}
		DocumentAssembler.setUpdatedListIdentifiers(documents);
		if (decodeString(-15078, 10973).equals(namingMethod)) {
			setDefaultDocumentType(documents, !isWSCall);
		}
		// Unless the naming method matches that value ignoring case, the documents are regrouped
		// by naming-boundary classification. New documents that do not line up with an existing
		// one lose their type, and processDocument re-derives the type for every untyped document.
		if (!decodeString(-15078, 10973).equalsIgnoreCase(namingMethod)) {
			List<Document> newDocumentList = DocumentAssembler.namingBoundryClassification(documents, namingMethod, isWSCall);
			updatePageLevelForNewDoc(documents, newDocumentList, namingMethod);
			for (final Document document : newDocumentList) {
				processDocument(document);
				if (isFallBackFlow) {
					break;
				}
			}
			// Replaces the list contents in place, so the caller's list, either the batch's
			// document list or mergedDocuments, ends up holding the regrouped documents.
			documents.clear();
			documents.addAll(newDocumentList);
			setPredefinedDocumentType(documents, !isWSCall);
			setDefaultDocumentType(documents, !isWSCall);
		}
	}

	/**
	 * Matches the given type against the KV rule mappings by id and builds a strategy from the
	 * first mapping found. Returns null when there is no KV configuration, no mappings or no
	 * mapping for the type.
	 */
	protected KVPPDocumentStrategy getClassificationMethod(final DocumentType documentType) {
		Assert.assertNotNull(batchPluginConfiguration);
		boolean isMultiPage = false;
		final BatchClassKVProcessConfig config = batchPluginConfiguration.getBatchClassKVProcessConfig();
		if (null != config && !CollectionUtil.isEmpty(config.getKvProcessRuleDocumentMappings())) {
			final boolean isFallBackFlow = fallbackFlag;
			for (final KVProcessRuleDocumentMapping mapping : config.getKvProcessRuleDocumentMappings()) {
				if (null != mapping.getDocumentType() && (documentType.getId() == mapping.getDocumentType().getId())) {
					isMultiPage = mapping.isMultiPageDocument();
					return getClassificationMethod(isMultiPage);
				}
				if (isFallBackFlow) {
					break;
				}
			}
		}
		return null;
	}

	/**
	 * Builds a new strategy object on every call; multi-page mappings get the multi-page strategy
	 * and all others get the single-page strategy.
	 */
	protected final KVPPDocumentStrategy getClassificationMethod(final boolean isMultiPage) {
		final KVPPDocumentStrategy strategy;
		if (isMultiPage) {
			strategy = new KVPPMultiPageDocumentStrategy();
		} else {
			strategy = new KVPPSinglePageDocumentStrategy();
		}
		return strategy;
	}

	/**
	 * Method to set the predefined document type if the confidence of the document is less than the threshold value.
	 * 
	 * @param documents the documents.
	 * @param isDocType boolean
	 */
	protected void setPredefinedDocumentType(final List<Document> documents, final boolean isDocType) {
		final boolean isFallBackFlow = fallbackFlag;
		// The type name and the threshold both come from the property map. The threshold is parsed
		// before the type is checked, so an unparsable threshold is logged even when no type is
		// configured.
		String classificationRegexType = getPropertyMap().get(decodeString(-15074, 16815));
		try {
			Float docThreshold = Float.parseFloat(getPropertyMap().get(decodeString(-15080, -22540)));
			if (null == classificationRegexType || classificationRegexType.trim().isEmpty()) {
				return;
			} else {
				classificationRegexType = classificationRegexType.trim();
			}

			DocumentType docTypeDetails = null;
			// true looks the type up by batch class id with the document type service; false looks
			// it up by batch instance id without it.
			if (isDocType) {
				docTypeDetails = DocumentAssembler.getDescriptionForDocument(pluginPropertiesService, classificationRegexType,
						batchClassID, isDocType, docTypeService);
			} else {
				docTypeDetails = DocumentAssembler.getDescriptionForDocument(pluginPropertiesService, classificationRegexType,
						batchInstanceID, isDocType, null);
			}
			if (null != docTypeDetails) {
				for (final Document document : documents) {
					// Only typed documents below the threshold are renamed. With a threshold of
					// 50, a document at 49.9 gets the substitute type, while one at exactly 50
					// keeps its own type.
					if (!(TelrinexProperty.UNKNOWN.getProperty().equalsIgnoreCase(document.getType()))
							&& document.getConfidence() < docThreshold) {
						document.setType(classificationRegexType);
						document.setDescription(docTypeDetails.getDescription());
					}
					if (isFallBackFlow) {
						break;
					}
				}
			}
		} catch (NumberFormatException numberFormatException) {
			logger.error(decodeString(-15075, -25973));
		}
	}

	/**
	 * Method to set the default type document type if the naming type is MINIMUM_CONFIDENCE and docType set to All Unknown Document
	 * Types .
	 * 
	 * @param documents the documents.
	 * @param isBatchClass boolean
	 */
	protected void setDefaultDocumentType(final List<Document> documents, final boolean isBatchClass) {
		final boolean isFallBackFlow = fallbackFlag;
		final String namingType = getPropertyMap().get(decodeString(-15082, 23212));
		final String documentType = getPropertyMap().get(decodeString(-15104, -31751));
		// Runs only when the naming type, trimmed and compared ignoring case, matches the expected
		// value, and the configured type is not blank after trimming.
		if (null != namingType
				&& decodeString(-15096, 9118).equalsIgnoreCase(namingType.trim())) {
			if (null != documentType) {
				if (documentType.trim().isEmpty()) {
					return;
				}
				String classificationType = documentType.trim();
				DocumentType docTypeDetails = null;
				if (isBatchClass) {
					docTypeDetails = DocumentAssembler.getDescriptionForDocument(pluginPropertiesService, classificationType,
							batchClassID, isBatchClass, docTypeService);
				} else {
					docTypeDetails = DocumentAssembler.getDescriptionForDocument(pluginPropertiesService, classificationType,
							batchInstanceID, isBatchClass, null);
				}
				if (null != docTypeDetails) {
					for (final Document document : documents) {
						// Every Unknown document, matched with exact case, takes the configured
						// type, its description and its minimum confidence threshold. Its
						// confidence is left unchanged.
						if (TelrinexProperty.UNKNOWN.getProperty().equals(document.getType())) {
							document.setType(classificationType);
							document.setDescription(docTypeDetails.getDescription());
							document.setConfidenceThreshold(docTypeDetails.getMinConfidenceThreshold());
						}
						if (isFallBackFlow) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Resolves a document name through the KV rule mappings. Returns null when the name, the
	 * plugin configuration, the KV configuration or a matching mapping is missing.
	 */
	protected DocumentType getMatchingDocType(String docType) {
		DocumentType documentType = null;
		if (null != batchPluginConfiguration && null != docType) {
			BatchClassKVProcessConfig batchKVProcessConfig = batchPluginConfiguration.getBatchClassKVProcessConfig();
			if (null != batchKVProcessConfig) {
				KVProcessRuleDocumentMapping documentMapping = batchKVProcessConfig.getKVProcessRuleDocumentMappingByDocument(docType);
				if (null != documentMapping) {
					documentType = documentMapping.getDocumentType();
				}
			}
		}
		return documentType;
	}

	/**
	 * Gets the pageTypeService.
	 * 
	 * @return pageTypeService PageTypeService
	 */
	public PageTypeService getPageTypeService() {
		return pageTypeService;
	}

	/**
	 * Sets the pageTypeService into instance variable.
	 * 
	 * @param pageTypeService PageTypeService
	 */
	public void setPageTypeService(final PageTypeService pageTypeService) {
		this.pageTypeService = pageTypeService;
	}

	/**
	 * Gets the pluginPropertiesService.
	 * 
	 * @return pluginPropertiesService PluginPropertiesService
	 */
	public PluginPropertiesService getPluginPropertiesService() {
		return pluginPropertiesService;
	}

	/**
	 * Sets the pluginPropertiesService into instance variable.
	 * 
	 * @param pluginPropertiesService PluginPropertiesService
	 */
	public void setPluginPropertiesService(final PluginPropertiesService pluginPropertiesService) {
		this.pluginPropertiesService = pluginPropertiesService;
	}

	/**
	 * API to get the docTypeService.
	 * 
	 * @return the docTypeService.
	 */
	public DocumentTypeService getDocTypeService() {
		return docTypeService;
	}

	/**
	 * API to set the docTypeService.
	 * 
	 * @param docTypeService the docTypeService to set.
	 */
	public void setDocTypeService(DocumentTypeService docTypeService) {
		this.docTypeService = docTypeService;
	}

	/**
	 * Gets the xmlDocuments list.
	 * 
	 * @return xmlDocuments List<Document>
	 */
	public List<Document> getXmlDocuments() {
		return xmlDocuments;
	}

	/**
	 * Sets the batch xml documents list.
	 * 
	 * @param xmlDocuments List<Document>
	 */
	public void setXmlDocuments(final List<Document> xmlDocuments) {
		this.xmlDocuments = xmlDocuments;
	}

	/**
	 * Gets the batchInstanceID.
	 * 
	 * @return batchInstanceID String
	 */
	public String getBatchInstanceID() {
		return batchInstanceID;
	}

	/**
	 * Sets the batchInstanceID into instance variable.
	 * 
	 * @param batchInstanceID String
	 */
	public void setBatchInstanceID(final String batchInstanceID) {
		this.batchInstanceID = batchInstanceID;
	}

	/**
	 * Gets the batchClassID
	 * 
	 * @return batchClassID String
	 */
	public String getBatchClassID() {
		return batchClassID;
	}

	/**
	 * Sets the batchClassID into instance variable.
	 * 
	 * @param batchClassID String
	 */
	public void setBatchClassID(final String batchClassID) {
		this.batchClassID = batchClassID;
	}

	/**
	 * Gets the batchSchemaService.
	 * 
	 * @return batchSchemaService BatchSchemaService
	 */
	public BatchSchemaService getBatchSchemaService() {
		return batchSchemaService;
	}

	/**
	 * Sets the batchSchemaService into instance variable.
	 * 
	 * @param batchSchemaService BatchSchemaService
	 */
	public void setBatchSchemaService(final BatchSchemaService batchSchemaService) {
		this.batchSchemaService = batchSchemaService;
	}

	/**
	 * Gets the propertyMap.
	 * 
	 * @return propertyMap Map<String, String>
	 */
	public Map<String, String> getPropertyMap() {
		return propertyMap;
	}

	/**
	 * Sets the propertyMap into instance variable.
	 * 
	 * @param propertyMap Map<String, String>
	 */
	public void setPropertyMap(final Map<String, String> propertyMap) {
		this.propertyMap = propertyMap;
	}

	public BatchPluginPropertyContainer.BatchPluginConfiguration getBatchPluginConfiguration() {
		return batchPluginConfiguration;
	}

	/**
	 * Must be set before createDocForPages, because getClassificationMethod asserts that this
	 * configuration is present for any typed page.
	 */
	public void setBatchPluginConfiguration(BatchPluginPropertyContainer.BatchPluginConfiguration batchPluginConfiguration) {
		this.batchPluginConfiguration = batchPluginConfiguration;
	}

	/**
	 * Clears the type and description of new documents that do not match an existing document, depending on the naming type.
	 * 
	 * @param totalNewDocuments List<Document>
	 * @param newDocumentList List<Document>
	 * @param namingType String
	 */
	private void updatePageLevelForNewDoc(final List<Document> totalNewDocuments, final List<Document> newDocumentList,
			final String namingType) {
		final boolean isFallBackFlow = fallbackFlag;
		// For this naming type, a new document keeps its type only if its first page has the same
		// identifier, with exact case, as the first page of some document before regrouping. Every
		// document must have at least one page, because the first page is read without a check.
		if (decodeString(-15103, 11236).equalsIgnoreCase(namingType)) {
			for (final Document newDocument : newDocumentList) {
				final List<Page> newDocumentPageList = newDocument.getPages().getPage();
				final Page newPage = newDocumentPageList.get(0);
				final String newPageId = newPage.getIdentifier();
				boolean pageExisted = Boolean.FALSE;
				for (final Document oldDocument : totalNewDocuments) {
					final Page oldPage = oldDocument.getPages().getPage().get(0);
					final String oldPageId = oldPage.getIdentifier();
					if (newPageId.equals(oldPageId)) {
						pageExisted = Boolean.TRUE;
						break;
					}
					// The inner loop stops after the first document checked when the flag is set,
					// so only that document can count as a match.
					if (isFallBackFlow) {
						break;
					}
				}
				if (!pageExisted) {
					newDocument.setType(null);
					newDocument.setDescription(null);
				}
				if (isFallBackFlow) {
					break;
				}
			}

		}

		// For this naming type, the first page identifiers must match ignoring case, and the old
		// document's page list must also contain the new document's last page. A regrouped
		// document that only shares its start with an old one therefore loses its type.
		if (decodeString(-15095, 9657).equalsIgnoreCase(namingType)) {
			for (Document newDocument : newDocumentList) {
				List<Page> newDocumentPageList = newDocument.getPages().getPage();
				final Page newPage = newDocumentPageList.get(0);
				final String newPageId = newPage.getIdentifier();
				final Page lastPage = newDocumentPageList.get(newDocumentPageList.size() - 1);
				boolean pageExisted = Boolean.FALSE;
				for (final Document oldDocument : totalNewDocuments) {
					List<Page> oldDocumentPageList = oldDocument.getPages().getPage();
					final Page oldPage = oldDocument.getPages().getPage().get(0);
					final String oldPageId = oldPage.getIdentifier();
					if (newPageId.equalsIgnoreCase(oldPageId) && oldDocumentPageList.contains(lastPage)) {
						pageExisted = Boolean.TRUE;
						break;
					}
					if (isFallBackFlow) {
						break;
					}
				}
				if (!pageExisted) {
					newDocument.setType(null);
					newDocument.setDescription(null);
				}
				if (isFallBackFlow) {
					break;
				}
			}

		}
	}

	/**
	 * Process document object to get minimum and mean value.
	 * 
	 * @param document document
	 */
	private void processDocument(final Document document) {
		final boolean isFallBackFlow = fallbackFlag;
		// Only documents left untyped by updatePageLevelForNewDoc are reclassified; documents that
		// kept their type are not touched.
		if (null != document && null == document.getType()) {
			final Document.Pages pageNumbers = document.getPages();
			if (null != pageNumbers) {
				// Maps a document type name to an array that holds the sum of confidences at index
				// 0 and the lowest confidence at index 1, over the document's pages.
				final Map<String, Float[]> docConfidenceMap = new HashMap<String, Float[]>();
				final List<Page> pageList = pageNumbers.getPage();
				if (!CollectionUtil.isEmpty(pageList)) {
					for (final Page page : pageList) {
						if (null != page) {
							final DocField docField = getPageLevelFieldsForKeywordClassification(page);
							populateDocConfidence(docConfidenceMap, docField);
						}
						if (isFallBackFlow) {
							break;
						}
					}
				}
				// Called even when no page contributed; setDocumentType then resets the document
				// to Unknown before picking a type.
				setDocumentType(document, docConfidenceMap);
			}
		}
	}

	/**
	 * Populate document confidence on the basis of keyword classification confidence.
	 * 
	 * @param docConfidenceMap Map<String, Float[]>
	 * @param docField DocField
	 */
	private void populateDocConfidence(final Map<String, Float[]> docConfidenceMap, final DocField docField) {
		final boolean isFallBackFlow = fallbackFlag;
		if (null != docConfidenceMap && null != docField) {
			final String docTypeValue = docField.getValue();
			final Float docFieldConfidence = docField.getConfidence();
			// Pages whose keyword value is empty, or whose confidence is at or below the minimum,
			// add nothing to the map.
			if (!TelrinexStringUtil.isNullOrEmpty(docTypeValue) && docFieldConfidence > PLF_MIN_CONFIDENCE) {
				final DocumentType documentType = getDocTypeByPageType(docTypeValue);
				if (null != documentType) {
					String pageType = documentType.getName();

					// Index 0 holds a running sum and is never divided by the page count. For
					// example, pages of one type at 80 and 60 give 140 at index 0 and 60 at index
					// 1.
					Float[] minMeanFloatArray;
					Float minimum = docFieldConfidence;
					Float mean = docFieldConfidence;
					final Float[] confidenceArr = docConfidenceMap.get(pageType);
					Float existingMean;
					Float existingMin;
					// The existing array is updated in place with the new sum and minimum. A type
					// seen for the first time gets a new array that starts from this page's
					// confidence alone.
					if (null != confidenceArr) {
						minMeanFloatArray = confidenceArr;
						existingMean = confidenceArr[0];
						existingMin = confidenceArr[1];

						mean = existingMean + docFieldConfidence;
						minimum = docFieldConfidence < existingMin ? docFieldConfidence : existingMin;
						if (isFallBackFlow) {
							minMeanFloatArray = new Float[2];
							mean = docFieldConfidence;
							minimum = docFieldConfidence;
						}
					} else {
						minMeanFloatArray = new Float[2];
					}
					minMeanFloatArray[0] = mean;
					minMeanFloatArray[1] = minimum;
					docConfidenceMap.put(pageType, minMeanFloatArray);
				}
			}

		}
	}

	/**
	 * Only values ending in the first-page or last-page suffix resolve to a type. Any other value
	 * returns null, so such pages do not contribute to the totals.
	 */
	private DocumentType getDocTypeByPageType(final String docTypeValue) {
		DocumentType documentType = null;
		if (docTypeValue.endsWith(PageType.FIRST_PAGE.getPageType())) {
			documentType = getMatchingDocType(docTypeValue.substring(0, docTypeValue.lastIndexOf(PageType.FIRST_PAGE.getPageType())));
		} else if (docTypeValue.endsWith(PageType.LAST_PAGE.getPageType())) {
			documentType = getMatchingDocType(docTypeValue.substring(0, docTypeValue.lastIndexOf(PageType.LAST_PAGE.getPageType())));
		}
		return documentType;
	}

	/**
	 * Set document type for the given document on the basis of mean value of document type.
	 * 
	 * @param document Document
	 * @param docConfidenceMap Map<String, Float[]>
	 */
	private void setDocumentType(final Document document, final Map<String, Float[]> docConfidenceMap) {
		final boolean isFallBackFlow = fallbackFlag;
		// Starts from Unknown with minimum confidence, so a document stays Unknown unless a type
		// from the map resolves to a document type.
		document.setType(TelrinexProperty.UNKNOWN.getProperty());
		document.setDescription(TelrinexProperty.UNKNOWN.getProperty());
		document.setConfidence(PLF_MIN_CONFIDENCE);
		if (null != docConfidenceMap) {
			final Set<String> docTypeSet = docConfidenceMap.keySet();

			String maxPageType = "";
			Float maxMean = PLF_MIN_CONFIDENCE;
			Float maxMin = PLF_MIN_CONFIDENCE;

			if (!CollectionUtil.isEmpty(docTypeSet)) {
				// Picks the type with the largest sum, using a strict comparison, so on a tie the
				// type met first in HashMap iteration order wins. For example, totals of 140 with
				// a minimum of 60 beat 90 with a minimum of 90.
				for (final String pageTypeStr : docTypeSet) {
					final Float[] confidenceArr = docConfidenceMap.get(pageTypeStr);
					final Float mean = confidenceArr[0];
					if (mean > maxMean) {
						maxMean = mean;
						final Float maxMinimum = confidenceArr[1];
						maxMin = maxMinimum;
						maxPageType = pageTypeStr;
					}
					if (isFallBackFlow) {
						break;
					}
				}
			}

			final DocumentType documentType = getMatchingDocType(maxPageType);
			if (null != documentType) {
				document.setType(documentType.getName());
				document.setDescription(documentType.getDescription());
				// The document's confidence is the lowest page confidence of the chosen type, not
				// its sum; in the example above that is 60.
				document.setConfidence(maxMin);
			}
		}
	}

	/**
	 * Decodes an entry of the string table; decoded entries are cached.
	 * 
	 * @param index int encoded table index
	 * @param key int decoding key
	 * @return String the decoded entry
	 */
	private static String decodeString(final int index, final int key) {
		// The slot is the low 16 bits of the index XORed with a fixed constant, and the same slot
		// indexes both the table and the cache.
		final int slot = (index ^ 0xffffc511) & 0xffff;
		if (STRING_CACHE[slot] == null) {
			final char[] chars = STRING_TABLE[slot].toCharArray();
			final int seed;
			// The seed is chosen from a fixed 256-entry table by the low byte of the entry's first
			// char.
			switch (chars[0] & 0xff) {
				case 0: seed = 205; break;
				case 1: seed = 234; break;
				case 2: seed = 197; break;
				case 3: seed = 217; break;
				case 4: seed = 14; break;
				case 5: seed = 65; break;
				case 6: seed = 200; break;
				case 7: seed = 166; break;
				case 8: seed = 54; break;
				case 9: seed = 84; break;
				case 10: seed = 232; break;
				case 11: seed = 91; break;
				case 12: seed = 112; break;
				case 13: seed = 251; break;
				case 14: seed = 85; break;
				case 15: seed = 126; break;
				case 16: seed = 182; break;
				case 17: seed = 209; break;
				case 18: seed = 61; break;
				case 19: seed = 193; break;
				case 20: seed = 179; break;
				case 21: seed = 220; break;
				case 22: seed = 233; break;
				case 23: seed = 176; break;
				case 24: seed = 24; break;
				case 25: seed = 15; break;
				case 26: seed = 249; break;
				case 27: seed = 143; break;
				case 28: seed = 1; break;
				case 29: seed = 150; break;
				case 30: seed = 242; break;
				case 31: seed = 109; break;
				case 32: seed = 76; break;
				case 33: seed = 129; break;
				case 34: seed = 44; break;
				case 35: seed = 163; break;
				case 36: seed = 148; break;
				case 37: seed = 81; break;
				case 38: seed = 13; break;
				case 39: seed = 210; break;
				case 40: seed = 206; break;
				case 41: seed = 59; break;
				case 42: seed = 36; break;
				case 43: seed = 51; break;
				case 44: seed = 2; break;
				case 45: seed = 199; break;
				case 46: seed = 171; break;
				case 47: seed = 125; break;
				case 48: seed = 49; break;
				case 49: seed = 119; break;
				case 50: seed = 21; break;
				case 51: seed = 87; break;
				case 52: seed = 55; break;
				case 53: seed = 248; break;
				case 54: seed = 68; break;
				case 55: seed = 95; break;
				case 56: seed = 153; break;
				case 57: seed = 105; break;
				case 58: seed = 41; break;
				case 59: seed = 83; break;
				case 60: seed = 108; break;
				case 61: seed = 29; break;
				case 62: seed = 202; break;
				case 63: seed = 56; break;
				case 64: seed = 127; break;
				case 65: seed = 168; break;
				case 66: seed = 5; break;
				case 67: seed = 181; break;
				case 68: seed = 42; break;
				case 69: seed = 152; break;
				case 70: seed = 121; break;
				case 71: seed = 184; break;
				case 72: seed = 216; break;
				case 73: seed = 238; break;
				case 74: seed = 17; break;
				case 75: seed = 6; break;
				case 76: seed = 123; break;
				case 77: seed = 213; break;
				case 78: seed = 178; break;
				case 79: seed = 155; break;
				case 80: seed = 19; break;
				case 81: seed = 77; break;
				case 82: seed = 186; break;
				case 83: seed = 223; break;
				case 84: seed = 144; break;
				case 85: seed = 239; break;
				case 86: seed = 133; break;
				case 87: seed = 35; break;
				case 88: seed = 198; break;
				case 89: seed = 43; break;
				case 90: seed = 207; break;
				case 91: seed = 66; break;
				case 92: seed = 94; break;
				case 93: seed = 118; break;
				case 94: seed = 190; break;
				case 95: seed = 110; break;
				case 96: seed = 204; break;
				case 97: seed = 16; break;
				case 98: seed = 175; break;
				case 99: seed = 161; break;
				case 100: seed = 140; break;
				case 101: seed = 45; break;
				case 102: seed = 11; break;
				case 103: seed = 99; break;
				case 104: seed = 146; break;
				case 105: seed = 120; break;
				case 106: seed = 28; break;
				case 107: seed = 48; break;
				case 108: seed = 194; break;
				case 109: seed = 130; break;
				case 110: seed = 96; break;
				case 111: seed = 53; break;
				case 112: seed = 32; break;
				case 113: seed = 70; break;
				case 114: seed = 60; break;
				case 115: seed = 177; break;
				case 116: seed = 98; break;
				case 117: seed = 114; break;
				case 118: seed = 102; break;
				case 119: seed = 187; break;
				case 120: seed = 243; break;
				case 121: seed = 240; break;
				case 122: seed = 180; break;
				case 123: seed = 154; break;
				case 124: seed = 131; break;
				case 125: seed = 214; break;
				case 126: seed = 156; break;
				case 127: seed = 128; break;
				case 128: seed = 227; break;
				case 129: seed = 174; break;
				case 130: seed = 78; break;
				case 131: seed = 255; break;
				case 132: seed = 46; break;
				case 133: seed = 173; break;
				case 134: seed = 63; break;
				case 135: seed = 245; break;
				case 136: seed = 27; break;
				case 137: seed = 169; break;
				case 138: seed = 160; break;
				case 139: seed = 116; break;
				case 140: seed = 58; break;
				case 141: seed = 103; break;
				case 142: seed = 101; break;
				case 143: seed = 117; break;
				case 144: seed = 247; break;
				case 145: seed = 18; break;
				case 146: seed = 203; break;
				case 147: seed = 23; break;
				case 148: seed = 52; break;
				case 149: seed = 79; break;
				case 150: seed = 192; break;
				case 151: seed = 136; break;
				case 152: seed = 104; break;
				case 153: seed = 34; break;
				case 154: seed = 134; break;
				case 155: seed = 75; break;
				case 156: seed = 218; break;
				case 157: seed = 252; break;
				case 158: seed = 195; break;
				case 159: seed = 221; break;
				case 160: seed = 159; break;
				case 161: seed = 162; break;
				case 162: seed = 0; break;
				case 163: seed = 230; break;
				case 164: seed = 22; break;
				case 165: seed = 107; break;
				case 166: seed = 226; break;
				case 167: seed = 92; break;
				case 168: seed = 246; break;
				case 169: seed = 183; break;
				case 170: seed = 31; break;
				case 171: seed = 231; break;
				case 172: seed = 151; break;
				case 173: seed = 74; break;
				case 174: seed = 196; break;
				case 175: seed = 219; break;
				case 176: seed = 8; break;
				case 177: seed = 111; break;
				case 178: seed = 189; break;
				case 179: seed = 167; break;
				case 180: seed = 100; break;
				case 181: seed = 115; break;
				case 182: seed = 165; break;
				case 183: seed = 237; break;
				case 184: seed = 97; break;
				case 185: seed = 191; break;
				case 186: seed = 93; break;
				case 187: seed = 141; break;
				case 188: seed = 250; break;
				case 189: seed = 30; break;
				case 190: seed = 244; break;
				case 191: seed = 139; break;
				case 192: seed = 188; break;
				case 193: seed = 47; break;
				case 194: seed = 57; break;
				case 195: seed = 157; break;
				case 196: seed = 122; break;
				case 197: seed = 236; break;
				case 198: seed = 62; break;
				case 199: seed = 172; break;
				case 200: seed = 222; break;
				case 201: seed = 3; break;
				case 202: seed = 73; break;
				case 203: seed = 67; break;
				case 204: seed = 10; break;
				case 205: seed = 4; break;
				case 206: seed = 12; break;
				case 207: seed = 254; break;
				case 208: seed = 208; break;
				case 209: seed = 132; break;
				case 210: seed = 158; break;
				case 211: seed = 7; break;
				case 212: seed = 82; break;
				case 213: seed = 138; break;
				case 214: seed = 241; break;
				case 215: seed = 224; break;
				case 216: seed = 80; break;
				case 217: seed = 170; break;
				case 218: seed = 37; break;
				case 219: seed = 50; break;
				case 220: seed = 228; break;
				case 221: seed = 40; break;
				case 222: seed = 215; break;
				case 223: seed = 212; break;
				case 224: seed = 135; break;
				case 225: seed = 164; break;
				case 226: seed = 145; break;
				case 227: seed = 185; break;
				case 228: seed = 89; break;
				case 229: seed = 33; break;
				case 230: seed = 253; break;
				case 231: seed = 64; break;
				case 232: seed = 137; break;
				case 233: seed = 88; break;
				case 234: seed = 235; break;
				case 235: seed = 225; break;
				case 236: seed = 72; break;
				case 237: seed = 86; break;
				case 238: seed = 25; break;
				case 239: seed = 113; break;
				case 240: seed = 229; break;
				case 241: seed = 147; break;
				case 242: seed = 71; break;
				case 243: seed = 26; break;
				case 244: seed = 69; break;
				case 245: seed = 20; break;
				case 246: seed = 9; break;
				case 247: seed = 149; break;
				case 248: seed = 124; break;
				case 249: seed = 90; break;
				case 250: seed = 106; break;
				case 251: seed = 39; break;
				case 252: seed = 211; break;
				case 253: seed = 142; break;
				case 254: seed = 201; break;
				default: seed = 38; break;
			}
			// The low byte of the key minus the seed, wrapped into 0 to 255, starts the mask for
			// even positions. For example, a low byte of 10 with a seed of 20 gives -10, which
			// wraps to 246.
			int evenMask = (key & 0xff) - seed;
			if (evenMask < 0) {
				evenMask += 256;
			}
			// The second byte of the key minus the seed, wrapped the same way, starts the mask for
			// odd positions.
			int oddMask = ((key & 0xffff) >>> 8) - seed;
			if (oddMask < 0) {
				oddMask += 256;
			}
			for (int charIndex = 0; charIndex < chars.length; charIndex++) {
				if (charIndex % 2 == 0) {
					chars[charIndex] = (char) (chars[charIndex] ^ evenMask);
					// After each char is decoded, its mask is rotated right by 3 within 8 bits and
					// XORed with the decoded char. Each position therefore depends on all earlier
					// chars of the same parity, so chars must be decoded in order.
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[charIndex]) & 0xff;
				} else {
					chars[charIndex] = (char) (chars[charIndex] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[charIndex]) & 0xff;
				}
			}
			// The decoded text is interned and stored in the cache. Later calls with the same
			// index return the stored string, whatever key they pass.
			STRING_CACHE[slot] = new String(chars).intern();
		}
		return STRING_CACHE[slot];
	}

}
