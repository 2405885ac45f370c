/*
 * Classifies pages by keyword-value rules. Page-level fields that the regex service extracted
 * earlier are matched against rule expressions configured per document type, and each page then
 * gets a keyword classification field that holds the winning document and page type and a
 * confidence. The entry points read a batch from a folder, take a list of documents, or build
 * pages from a folder of HOCR files (optionally classifying only the first page and copying its
 * fields to the others). All of them lead into executeKeywordPageProcessRules, which chains
 * getKVPageProcessPluginConfig, evaluateConfidence, getBestConfidence and
 * addKVClassificationPageLevelField. Most methods read the shared static
 * RegexServiceImpl.branchFlag at entry, and one overload can raise it, so its value changes later
 * loop and return paths.
 */
package com.telrinex.dcma.regexpp.service;

import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPlugin;
import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer.BatchPluginConfiguration;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.DocField.AlternateValues;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.HocrPages.HocrPage;
import com.telrinex.dcma.batch.schema.ObjectFactory;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Page.PageLevelFields;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.common.KVPageProcessPluginProperty;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.BatchClassKVProcessConfig;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.KVPageProcessRule;
import com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.da.util.BatchClassUtil;
import com.telrinex.dcma.shared.dto.KVPPRuleExpressionDTO;
import com.telrinex.dcma.shared.util.KVPPRulesExpressionUtil;
import com.telrinex.dcma.shared.util.StringUtils;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.CustomFileFilter;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.WindowsStringComparator;
import com.telrinex.dcma.util.constant.PageLevelFieldConstants;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.junit.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This Class implements {@link KVPageProcessService} and is responsible for implementing KVPageProcess related service APIs for KVPP
 * plugin.
 * 
 */
public class KVPageProcessServiceImpl implements KVPageProcessService {

	/**
	 * TelrinexLogger instance.
	 */
	private static final TelrinexLogger LOGGER;

	/**
	 * Assigned in the static initializer through decodeString, which works only after
	 * encodedStrings and decodedStringCache have been filled there.
	 */
	private static final String PRIMARY_LOOKUP_KEY;

	/**
	 * Assigned in the static initializer just before PRIMARY_LOOKUP_KEY, once the string tables
	 * exist.
	 */
	private static final String SECONDARY_LOOKUP_KEY;

	/**
	 * autowired instance of BatchSchemaService.
	 */
	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * autowired instance of RegexService.
	 */
	@Autowired
	private RegexService regexService;

	/**
	 * PluginPropertiesService autowire instance.
	 */
	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService batchInstancePluginService;

	/**
	 * PluginPropertiesService autowire instance.
	 */
	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService batchClassPluginService;

	/**
	 * This String overload wraps the ID and checks the batch-class plugin properties, while the
	 * BatchInstanceID overload below checks the batch-instance ones, so the two can disagree for
	 * the same batch.
	 */
	@Override
	public void validateKeywordPluginConfiguration(final String batchInstanceId) throws DCMAApplicationException {
		BatchInstanceID batchInstanceIdObj = new BatchInstanceID(batchInstanceId);
		validateKeywordPluginConfiguration(batchInstanceIdObj, batchClassPluginService);
	}

	/**
	 * Reads the plugin settings from the batch-instance properties service rather than the
	 * batch-class one.
	 */
	@Override
	public void validateKeywordPluginConfiguration(final BatchInstanceID batchInstanceId) throws DCMAApplicationException {
		validateKeywordPluginConfiguration(batchInstanceId, batchInstancePluginService);
	}

	/**
	 * 
	 * This method is responsible for validating KVP (Keyword Value Pair) Page Process Plugin configuration parameters sanity.
	 * 
	 * @param batchInstanceIdObj {@link BatchInstanceID}
	 * @param pluginPropertiesService {@link PluginPropertiesService}
	 * @throws DCMAApplicationException throws {@link DCMAApplicationException}
	 */
	private void validateKeywordPluginConfiguration(BatchInstanceID batchInstanceIdObj, PluginPropertiesService pluginPropertiesService)
			throws DCMAApplicationException {
		// The method returns normally only when the plugin exists, both the switch and max-result
		// settings exist, the switch equals the expected literal and branchFlag is zero; every
		// other path ends in a DCMAApplicationException.
		int branchFlag = RegexServiceImpl.branchFlag;
		BatchPlugin kvPageProcessPlugin = pluginPropertiesService
				.getPluginProperties(batchInstanceIdObj.getID(), BatchConstants.KV_PAGE_PROCESS_PLUGIN);
		if (null != kvPageProcessPlugin) {
			BatchPluginConfiguration kvPageProcessSwitch = kvPageProcessPlugin
					.getPluginConfiguration(KVPageProcessPluginProperty.KVPAGEPROCESS_SWITCH);
			BatchPluginConfiguration kvPageProcessMaxResults = kvPageProcessPlugin
					.getPluginConfiguration(KVPageProcessPluginProperty.KVPAGEPROCESS_MAX_RESULT_COUNT);
			// Both settings are required; either one missing fails with the same message as a
			// missing plugin.
			if (null == kvPageProcessSwitch || null == kvPageProcessMaxResults) {
				throw new DCMAApplicationException(decodeString(-30285, -23346));
			}
			// The literal is the receiver, so a null switch value compares unequal and throws
			// instead of raising a NullPointerException.
			if (!decodeString(-30275, 17162).equals(kvPageProcessSwitch.getValue())) {
				throw new DCMAApplicationException(decodeString(-30301, -23110));
			}
			if (branchFlag == 0) {
				return;
			}
		}
		// Reached when the plugin itself is absent, or when branchFlag is nonzero after the checks
		// above passed.
		throw new DCMAApplicationException(decodeString(-30285, -23346));
	}

	/**
	 * Loads the batch through regexService.regexPPReader and runs the rules on it with
	 * batch-instance plugin settings; callers see only DCMAException from this overload.
	 */
	@Override
	public void executeKeywordPageProcess(final BatchInstanceID batchInstanceIdObj, final String folderLocation) throws DCMAException {
		LOGGER.info(decodeString(-30289, 10713), batchInstanceIdObj, decodeString(-30274, -23611));
		try {
			Batch batch = regexService.regexPPReader(batchInstanceIdObj, folderLocation);
			executeKeywordPageProcessRules(batchInstanceIdObj, batch, batchInstancePluginService);
		} catch (DCMAApplicationException e) {
			LOGGER.error(e, new Object[] {decodeString(-30280, 493)});
			throw new DCMAException(e.getMessage(), e);
		} catch (DCMAException e) {
			LOGGER.error(e, new Object[] {decodeString(-30303, -18744)});
			throw new DCMAException(decodeString(-30294, 29897), e);
		}
		LOGGER.info(decodeString(-30298, -3624), batchInstanceIdObj, "");
	}

	/**
	 * Same as the four-argument overload with the switch check kept active
	 * (disableClassificationPlugin false).
	 */
	@Override
	public void executeKeywordPageProcess(final String batchInstanceIdObj, final List<Document> documents,
			final String modifiedHocrFolderPath) throws DCMAException, DCMAApplicationException {
		executeKeywordPageProcess(batchInstanceIdObj, documents, modifiedHocrFolderPath, false);
	}

	/**
	 * First lets regexService.regexPPReaderAPI process the documents, then classifies them with
	 * batch-class plugin settings; DCMAApplicationException is logged and rethrown unchanged,
	 * DCMAException is wrapped.
	 */
	@Override
	public void executeKeywordPageProcess(final String batchInstanceId, final List<Document> documents,
			final String modifiedHocrFolderPath, final boolean disableClassificationPlugin) throws DCMAException,
			DCMAApplicationException {
		LOGGER.info(decodeString(-30288, -19600), batchInstanceId, decodeString(-30299, -28000));
		try {
			regexService.regexPPReaderAPI(batchInstanceId, documents, modifiedHocrFolderPath, disableClassificationPlugin);
			BatchInstanceID batchInstanceIdObj = new BatchInstanceID(batchInstanceId);
			List<DocumentType> docTypes = batchClassPluginService.getDocumentTypes(batchInstanceId);
			// Classification is skipped entirely when the batch class has no document type besides
			// the unknown one, since no rule could name a real type.
			if (BatchClassUtil.isDocumentTypeOtherThanUnknownExists(docTypes)) {
				executeKeywordPageProcessRules(batchInstanceIdObj, documents, batchClassPluginService, disableClassificationPlugin);
			}
		} catch (DCMAApplicationException e) {
			LOGGER.error(e, new Object[] {e.getMessage()});
			throw e;
		} catch (DCMAException e) {
			throw new DCMAException(decodeString(-30321, 819), e);
		}
		LOGGER.info(decodeString(-30297, 8388), batchInstanceId, "");
	}

	/**
	 * Delegates with disableClassificationPlugin false, so the plugin switch must be on for rules
	 * to run.
	 */
	@Override
	public List<Page> executeKeywordPageProcess(final String batchInstanceId, final String hocrFilePath, final List<Page> pages,
			final CustomFileFilter customFileFilter) throws DCMAException, DCMAApplicationException {
		return executeKeywordPageProcess(batchInstanceId, hocrFilePath, pages, customFileFilter, false);
	}

	/**
	 * Runs the rules on the first HOCR page only and returns that page first, followed by either
	 * pages built from the TIFF folder or the supplied pages, and then the remaining HOCR pages
	 * carrying the first page's fields.
	 */
	@Override
	public List<Page> executeKeywordPageProcessBasedOnFirstPage(final String batchInstanceId, final String tiffFilePath,
			final String hocrFilePath, final List<Page> pages, final CustomFileFilter customFileFilter) throws DCMAException,
			DCMAApplicationException {
		int branchFlag = RegexServiceImpl.branchFlag;
		LOGGER.info(decodeString(-30286, 12920));
		// The batch instance ID and both folder paths are required; each missing value is logged
		// and thrown as DCMAApplicationException before any file is read.
		if (TelrinexStringUtil.isNullOrEmpty(batchInstanceId)) {
			decodeString(-30304, -10797);
			LOGGER.error(decodeString(-30302, -22713));
			throw new DCMAApplicationException(decodeString(-30302, -22713));
		}
		if (TelrinexStringUtil.isNullOrEmpty(tiffFilePath) || TelrinexStringUtil.isNullOrEmpty(hocrFilePath)) {
			decodeString(-30281, -10281);
			LOGGER.error(decodeString(-30328, -31227));
			throw new DCMAApplicationException(decodeString(-30328, -31227));
		}
		Document.Pages pagesTag = new Document.Pages();
		List<Page> resultPages = pagesTag.getPage();
		List<Document> docList = new ArrayList<Document>();

		ObjectFactory objectFactory = new ObjectFactory();
		Document document = objectFactory.createDocument();
		// While branchFlag is zero, getPagesFromHOCR either returns a non-empty list or throws, so
		// get(0) below has an element.
		List<Page> pageFromHocr = getPagesFromHOCR(batchInstanceId, hocrFilePath, pages, objectFactory, customFileFilter);

		Page refPage = pageFromHocr.get(0);

		try {
			// refPage is this same object, so the keyword classification field that the call below
			// adds to it is also what gets copied to the other pages later.
			resultPages.add(pageFromHocr.get(0));
			document.setPages(pagesTag);
			docList.add(document);
			// The one-page document goes through the full document flow, including
			// regexPPReaderAPI and the document-type check, with classification not disabled.
			executeKeywordPageProcess(batchInstanceId, docList, hocrFilePath, false);
		} catch (DCMAApplicationException | DCMAException e) {
			LOGGER.error(e, new Object[] {decodeString(-30332, -24792)});
			throw e;
		}

		// With no supplied pages, one Page is made per TIFF/TIF file in the image folder; sorting
		// with WindowsStringComparator gives the same order that a file listing on that platform
		// shows.
		if (CollectionUtil.isEmpty(pages)) {
			File folder = new File(tiffFilePath);
			String[] pageNames = folder.list(new CustomFileFilter(false, FileType.TIFF.getExtensionWithDot(),
					FileType.TIF.getExtensionWithDot()));
			if (null == pageNames || pageNames.length <= 0) {
				String exceptionMsg = decodeString(-30336, -23675);
				LOGGER.error(decodeString(-30291, 29062) + exceptionMsg);
				throw new DCMAApplicationException(exceptionMsg);
			}
			Arrays.sort(pageNames, new WindowsStringComparator());
			for (int count = 0; count < pageNames.length; count++) {
				Page newPage = objectFactory.createPage();
				// The base name is cut before the last TIF extension found in the lower-cased
				// name, so upper-case extensions still match; the HOCR file name is that base plus
				// HOCRXMLEXTENSION.
				String pageIdentifer = pageNames[count].substring(0, pageNames[count].toLowerCase().lastIndexOf(
						FileType.TIF.getExtensionWithDot()));
				// Identifiers are the PAGE property followed by the zero-based file position,
				// matching the scheme getPagesFromHOCR uses.
				newPage.setIdentifier(TelrinexProperty.PAGE.getProperty() + count);
				newPage.setHocrFileName(TelrinexStringUtil.concatenate(pageIdentifer, BatchConstants.HOCRXMLEXTENSION));
				newPage.setNewFileName(pageNames[count]);
				newPage.setOldFileName(pageNames[count]);
				newPage.setDirection(Direction.NORTH);
				newPage.setIsRotated(false);
				resultPages.add(newPage);
				if (branchFlag != 0) {
					KVPageProcessService.KVPageProcessConfidenceDTO.totalDocumentCount++;
					break;
				}
			}
			if (branchFlag != 0) {
				String exceptionMsg = decodeString(-30336, -23675);
				LOGGER.error(decodeString(-30291, 29062) + exceptionMsg);
				throw new DCMAApplicationException(exceptionMsg);
			}
		} else {
			// Supplied pages are appended as given, after the classified first page.
			resultPages.addAll(pages);
		}
		// Every HOCR page whose identifier differs from the first page gets a fresh field
		// container filled with the first page's DocField objects; addAll shares the same
		// instances, so editing a field on one page changes it on all of them.
		for (Page page : pageFromHocr) {
			if (!page.getIdentifier().equals(refPage.getIdentifier())) {
				Page.PageLevelFields pageLevelFields = objectFactory.createPagePageLevelFields();
				page.setPageLevelFields(pageLevelFields);
				List<DocField> pageLevelFieldsList = refPage.getPageLevelFields().getPageLevelField();
				page.getPageLevelFields().getPageLevelField().addAll(pageLevelFieldsList);
				resultPages.add(page);
			}
			if (branchFlag != 0) {
				break;
			}
		}
		LOGGER.info(decodeString(-30327, -5602));
		return resultPages;
	}

	/**
	 * Builds pages from the HOCR folder (or keeps the supplied pages), classifies them as one
	 * document and returns that page list, whose Page objects now carry the keyword classification
	 * field.
	 */
	@Override
	public List<Page> executeKeywordPageProcess(final String batchInstanceId, final String modifiedHocrFolderPath,
			final List<Page> pages, final CustomFileFilter customFileFilter, final boolean disableClassificationPlugin)
			throws DCMAException, DCMAApplicationException {
		LOGGER.info(decodeString(-30300, 14698));
		List<Document> documents = new ArrayList<Document>();
		Document.Pages pagesTag = new Document.Pages();
		int branchFlag = RegexServiceImpl.branchFlag;
		List<Page> pagesTemp = pagesTag.getPage();
		ObjectFactory objectFactory = new ObjectFactory();
		Document documentFactory = objectFactory.createDocument();
		try {
			// Any failure here is rethrown unchanged; the catch adds no handling.
			List<Page> pagesNew = getPagesFromHOCR(batchInstanceId, modifiedHocrFolderPath, pages, objectFactory, customFileFilter);
			pagesTemp.addAll(pagesNew);
			documentFactory.setPages(pagesTag);
			documents.add(documentFactory);
			executeKeywordPageProcess(batchInstanceId, documents, modifiedHocrFolderPath, disableClassificationPlugin);
		} catch (DCMAApplicationException | DCMAException e) {
			throw e;
		}
		LOGGER.info(decodeString(-30273, -7566));
		// The shared static counter on KVPageProcessConfidenceDTO controls this: when it is
		// nonzero, the static RegexServiceImpl.branchFlag is raised by one, and later calls that
		// read it take their nonzero-flag paths.
		if (KVPageProcessService.KVPageProcessConfidenceDTO.totalDocumentCount != 0) {
			branchFlag++;
			RegexServiceImpl.branchFlag = branchFlag;
		}
		return pagesTemp;
	}

	@Override
	public void executeKeywordPageProcessRules(final BatchInstanceID batchInstanceId, final Batch batch,
			final PluginPropertiesService pluginPropertiesService) throws DCMAApplicationException {
		// A null batch or a batch without a documents element is a silent no-op.
		if (batch == null || batch.getDocuments() == null) {
			return;
		}
		List<DocumentType> docTypes = pluginPropertiesService.getDocumentTypes(batchInstanceId.getID());
		// As in the document-list overload, rules run only when some document type other than
		// unknown is configured.
		if (!BatchClassUtil.isDocumentTypeOtherThanUnknownExists(docTypes)) {
			return;
		}
		executeKeywordPageProcessRules(batchInstanceId, batch.getDocuments().getDocument(), pluginPropertiesService);
	}

	/**
	 * Delegates with disableClassificationPlugin false, so the plugin switch value must match for
	 * any rule to run.
	 */
	@Override
	public void executeKeywordPageProcessRules(BatchInstanceID batchInstanceId, List<Document> documents,
			PluginPropertiesService pluginPropertiesService) throws DCMAApplicationException {
		executeKeywordPageProcessRules(batchInstanceId, documents, pluginPropertiesService, false);
	}

	/**
	 * This method executes the KV Page Process Classification rules.
	 * 
	 * @param batchInstanceId {@link BatchInstanceID}
	 * @param documents {@link List} of {@link Document}
	 * @param pluginPropertiesService {@link PluginPropertiesService}
	 * @param disableClassificationPlugin boolean
	 * @throws DCMAApplicationException If any exception occurs.
	 */
	@Override
	public void executeKeywordPageProcessRules(final BatchInstanceID batchInstanceId, final List<Document> documents,
			PluginPropertiesService pluginPropertiesService, final boolean disableClassificationPlugin) throws DCMAApplicationException {
		// Classifies page by page. Each page's usable fields above the confidence threshold form a
		// name-to-value map, the enabled rules of each document type are evaluated on it, and the
		// best page type, adjusted for ties, is written back as the keyword classification field.
		// Pages with no match still get the field, with a null type and confidence 0.
		int branchFlag = RegexServiceImpl.branchFlag;
		if (CollectionUtil.isEmpty(documents)) {
			return;
		}
		float confidence = 0.0f;
		DocumentType bestMatchDocumentType = null;
		// Accumulates across every page and document in this call; it holds only suffixed keys,
		// each mapped to a set, from addExtractedValueToPLFMapForUnique.
		final Map<String, Object> pageLevelFieldsMap = new HashMap<String, Object>();
		BatchPluginConfiguration kvPageProcessPluginConfig = getKVPageProcessPluginConfig(batchInstanceId, pluginPropertiesService,
				disableClassificationPlugin);
		// A null config means the plugin is absent or switched off, and then no page is touched.
		if (kvPageProcessPluginConfig != null) {
			for (Document document : documents) {
				if (document.getPages() != null && !CollectionUtil.isEmpty(document.getPages().getPage())) {
					List<Page> pages = document.getPages().getPage();
					for (Page page : pages) {
						// Confidence and both best-match values are reset per page so that a page
						// without matches does not inherit the previous page's result.
						confidence = 0.0f;
						PageType bestMatchPageType = null;
						bestMatchDocumentType = null;
						List<DocField> pageLevelFields = getPageLevelFieldsForKVPageProcess(page);
						if (!CollectionUtil.isEmpty(pageLevelFields)) {
							final Map<String, Object> pageLevelFieldsMapOfCurrentPage = new HashMap<String, Object>();
							// The copy is taken before this page's own fields are added to the
							// accumulator, so rules on a page see the suffixed entries from
							// earlier pages plus the plain name-to-value entries of the current
							// page.
							pageLevelFieldsMapOfCurrentPage.putAll(pageLevelFieldsMap);
							for (DocField docField : pageLevelFields) {
								LOGGER.debug(decodeString(-30290, 664), docField.getName(), "");
								// Fields with no name, no confidence, or confidence not above
								// PLF_MIN_CONFIDENCE are left out of both maps.
								if (!StringUtils.isNullOrEmpty(docField.getName()) && docField.getConfidence() != null
										&& docField.getConfidence() > PLF_MIN_CONFIDENCE) {
									pageLevelFieldsMapOfCurrentPage.put(docField.getName(), docField.getValue());
									addExtractedValueToPLFMapForUnique(pageLevelFieldsMap, docField.getName(), docField.getValue());
								}
								if (branchFlag != 0) {
									break;
								}
							}
							LOGGER.info(decodeString(-30278, -29859), pageLevelFieldsMapOfCurrentPage);
							List<KVPageProcessConfidenceDTO> kvPageProcessConfidenceDTOs = evaluateConfidence(kvPageProcessPluginConfig,
									pageLevelFieldsMapOfCurrentPage);
							if (!CollectionUtil.isEmpty(kvPageProcessConfidenceDTOs)) {
								KVPageProcessConfidenceDTO bestMatchKVPageProcessConfidenceDTO = getBestConfidence(kvPageProcessConfidenceDTOs);
								if (bestMatchKVPageProcessConfidenceDTO != null) {
									bestMatchDocumentType = bestMatchKVPageProcessConfidenceDTO.getDocumentType();
									bestMatchPageType = bestMatchKVPageProcessConfidenceDTO.getBestMatchPageType();
									confidence = bestMatchKVPageProcessConfidenceDTO.getConfidence();
									// Ties are spread out: for example, a best confidence of 40
									// shared by 2 top matches is stored as 20.
									if (bestMatchKVPageProcessConfidenceDTO.getNumBestMatchDocuments() > 1) {
										confidence = confidence / bestMatchKVPageProcessConfidenceDTO.getNumBestMatchDocuments();
									}
									LOGGER.info(decodeString(-30329, 30329), confidence, decodeString(-30279, 15414),
											bestMatchPageType, decodeString(-30331, -24861), bestMatchDocumentType.getName(), "");
								}
							}
						}
						LOGGER.info(decodeString(-30335, -23765), bestMatchDocumentType == null);
						// BatchClassUtil turns the type pair, which may be null when nothing
						// matched, into the stored field value.
						String documentTypeValue = BatchClassUtil.getDocumentTypeValue(bestMatchDocumentType, bestMatchPageType);
						addKVClassificationPageLevelField(page, documentTypeValue, confidence);
						if (branchFlag != 0) {
							break;
						}
					}
				}
				if (branchFlag != 0) {
					break;
				}
			}
			if (branchFlag == 0) {
				return;
			}
		}
		LOGGER.info(decodeString(-30295, 19387));
	}

	/**
	 * This method fetches the plugin configuration for the given batchInstanceId
	 * @param batchInstanceId {@link BatchInstanceID}
	 * @param pluginPropertiesService {@link PluginPropertiesService}
	 * @param disableClassificationPlugin boolean
	 * @return {@link BatchPluginConfiguration}
	 * @throws DCMAApplicationException 
	 */
	protected BatchPluginConfiguration getKVPageProcessPluginConfig(BatchInstanceID batchInstanceId,
			PluginPropertiesService pluginPropertiesService, boolean disableClassificationPlugin) throws DCMAApplicationException {
		// Returns the single KEY_VALUE_PATTERNS configuration, or null when the plugin or its
		// switch setting is missing, or when the switch is not on and classification is not
		// disabled. Setting disableClassificationPlugin skips the switch-value test but still
		// requires the switch setting to exist.
		final BatchPlugin kvPageProcessPlugin = pluginPropertiesService.getPluginProperties(batchInstanceId.getID(),
				BatchConstants.KV_PAGE_PROCESS_PLUGIN);
		if (null != kvPageProcessPlugin) {
			final BatchPluginConfiguration kvPageProcessSwitch = kvPageProcessPlugin
					.getPluginConfiguration(KVPageProcessPluginProperty.KVPAGEPROCESS_SWITCH);
			if (null == kvPageProcessSwitch
					|| (!disableClassificationPlugin && !decodeString(-30283, 16506).equals(kvPageProcessSwitch.getValue()))) {
				return null;
			}
			final BatchPluginConfiguration[] kvPageProcessConfigDetails = pluginPropertiesService.getPluginProperties(
					batchInstanceId.getID(), BatchConstants.KV_PAGE_PROCESS_PLUGIN,
					KVPageProcessPluginProperty.KEY_VALUE_PATTERNS);
			// Exactly one key-value pattern configuration is allowed; none or more than one throws
			// instead of picking one.
			if (kvPageProcessConfigDetails == null || kvPageProcessConfigDetails.length == 0) {
				throw new DCMAApplicationException(decodeString(-30292, -19389));
			} else if (kvPageProcessConfigDetails.length > 1) {
				throw new DCMAApplicationException(decodeString(-30282, -10888));
			}
			return kvPageProcessConfigDetails[0];
		}
		return null;
	}

	/**
	 * This method returns the list of page level fields to be used for KVPP, leaving out the barcode, image, search and
	 * multi-dimension classification fields.
	 * @param page {@link Page}
	 * @return List of {@link DocField}
	 */
	protected List<DocField> getPageLevelFieldsForKVPageProcess(final Page page) {
		// Returns null for a null page and otherwise a new list, empty when the page has no
		// fields; null entries and unnamed fields are dropped.
		int branchFlag = RegexServiceImpl.branchFlag;
		List<DocField> filteredList = null;
		if (null != page) {
			filteredList = new ArrayList<DocField>();
			PageLevelFields pageLevelFields = page.getPageLevelFields();
			if (null != pageLevelFields) {
				List<DocField> pageLevelFieldList = pageLevelFields.getPageLevelField();
				if (CollectionUtil.isNotEmpty(pageLevelFieldList)) {
					for (DocField docField : pageLevelFieldList) {
						// Barcode fields are excluded by name prefix, so any name starting with
						// that constant is removed, while image, search and multi-dimension fields
						// are excluded only by exact name.
						if (null != docField && null != docField.getName()
								&& !docField.getName().startsWith(PageLevelFieldConstants.BARCODE_CLASSIFICATION)
								&& !docField.getName().equals(PageLevelFieldConstants.IMAGE_CLASSIFICATION)
								&& !docField.getName().equals(PageLevelFieldConstants.SEARCH_CLASSIFICATION)
								&& !docField.getName().equals(PageLevelFieldConstants.MULTIDIMENSION_CLASSIFICATION)) {
							filteredList.add(docField);
						}
						if (branchFlag != 0) {
							break;
						}
					}
				}
			}
		}
		return filteredList;
	}

	/**
	 * This function adds the set of an empty value and the page level value to the page level map, under the field name with a
	 * suffix appended.
	 * @param pageLevelFieldsMap {@link Map}, key is Unique identifier for page level field, value can either be String
	 *            or Set<String>.
	 * @param pageLevelFieldName {@link String}
	 * @param pageLevelFieldValue {@link String}
	 */
	protected void addExtractedValueToPLFMapForUnique(final Map<String, Object> pageLevelFieldsMap, final String pageLevelFieldName,
			final String pageLevelFieldValue) {
		// Null or empty values add nothing. Otherwise the key is the field name plus a fixed
		// suffix, mapped to a two-element set of the empty string and the value; for name N and
		// value 123 the key is N plus the suffix, mapped to {"", "123"}. A later page with the
		// same field name replaces the set, so only the most recent value is kept.
		if (!StringUtils.isNullOrEmpty(pageLevelFieldValue)) {
			final String pageLevelFieldsMapKey = pageLevelFieldName.concat(decodeString(-30287, -8202));
			final Set<String> plfValueList = new HashSet<String>(2);
			plfValueList.add("");
			plfValueList.add(pageLevelFieldValue);
			pageLevelFieldsMap.put(pageLevelFieldsMapKey, plfValueList);
		}
	}

	/**
	 * This method give highest confidence Object.
	 * @param kvPageProcessConfidenceDTOs {@link List} of {@link KVPageProcessConfidenceDTO}
	 * @return {@link KVPageProcessConfidenceDTO}
	 */
	protected KVPageProcessConfidenceDTO getBestConfidence(final List<KVPageProcessConfidenceDTO> kvPageProcessConfidenceDTOs) {
		// Scans every page-type count of every candidate, keeping the first highest count met in
		// iteration order and counting entries that tie it. Confidence is that count as a
		// percentage of all counts summed over all candidates; for example, counts A{P1:2} and
		// B{P1:2, P2:1} give max 2 on A/P1, 2 ties and total 5, so 40. Returns null when no entry
		// exceeds zero, and a null list fails the JUnit assertion with an AssertionError.
		Assert.assertNotNull(kvPageProcessConfidenceDTOs);
		int branchFlag = RegexServiceImpl.branchFlag;
		int max = 0;
		int numBestMatches = 0;
		float matchCount = 0f;
		PageType bestMatchPageType = null;
		KVPageProcessConfidenceDTO bestMatchKVPageProcessConfidenceDTO = null;
		for (KVPageProcessConfidenceDTO kvPageProcessConfidenceDTO : kvPageProcessConfidenceDTOs) {
			for (Entry<PageType, Integer> entry : kvPageProcessConfidenceDTO.getMatchedRulesMap().entrySet()) {
				// A strictly higher count resets the tie count to one; an equal count, including
				// zero counts before any winner exists, only adds to the tie count.
				if (entry.getValue().intValue() > max) {
					max = entry.getValue().intValue();
					bestMatchKVPageProcessConfidenceDTO = kvPageProcessConfidenceDTO;
					bestMatchPageType = entry.getKey();
					numBestMatches = 1;
					if (branchFlag != 0) {
						numBestMatches++;
					}
				} else if (entry.getValue().intValue() == max) {
					numBestMatches++;
				}
				matchCount += entry.getValue().intValue();
				if (branchFlag != 0) {
					break;
				}
			}
			if (branchFlag != 0) {
				break;
			}
		}
		if (bestMatchKVPageProcessConfidenceDTO != null) {
			bestMatchKVPageProcessConfidenceDTO.setBestMatchPageType(bestMatchPageType);
			// max is an int and matchCount a float, so the division is done in floating point and
			// not truncated.
			bestMatchKVPageProcessConfidenceDTO.setConfidence((max / matchCount) * 100);
			bestMatchKVPageProcessConfidenceDTO.setNumBestMatchDocuments(numBestMatches);
		}
		return bestMatchKVPageProcessConfidenceDTO;
	}

	/**
	 * For each mapping that has rules and a document type, counts the enabled rules that match the
	 * page's field map, per rule page type. Only document types with at least one match are
	 * returned, in mapping order, and the list can be empty but is never null.
	 */
	protected List<KVPageProcessConfidenceDTO> evaluateConfidence(final BatchPluginConfiguration kvPageProcessPluginConfig,
			final Map<String, Object> pageLevelFieldsMapOfCurrentPage) throws DCMAApplicationException {
		Assert.assertNotNull(kvPageProcessPluginConfig);
		int branchFlag = RegexServiceImpl.branchFlag;
		BatchClassKVProcessConfig batchClassKVProcessConfig = kvPageProcessPluginConfig.getBatchClassKVProcessConfig();
		final List<KVPageProcessConfidenceDTO> kvPageProcessConfidenceDTOs = new ArrayList<KVPageProcessConfidenceDTO>();
		if (batchClassKVProcessConfig != null) {
			List<KVProcessRuleDocumentMapping> kvProcessRuleDocumentMappings = batchClassKVProcessConfig
					.getKvProcessRuleDocumentMappings();
			if (kvProcessRuleDocumentMappings != null && !kvProcessRuleDocumentMappings.isEmpty()) {
				for (KVProcessRuleDocumentMapping kvProcessRuleDocumentMapping : kvProcessRuleDocumentMappings) {
					if (!CollectionUtil.isEmpty(kvProcessRuleDocumentMapping.getKvPageProcessRules())
							&& kvProcessRuleDocumentMapping.getDocumentType() != null) {
						KVPageProcessConfidenceDTO kvPageProcessConfidenceDTO = new KVPageProcessConfidenceDTO();
						kvPageProcessConfidenceDTO.setDocumentType(kvProcessRuleDocumentMapping.getDocumentType());
						for (KVPageProcessRule kvPageProcessRule : kvProcessRuleDocumentMapping.getKvPageProcessRules()) {
							// A disabled rule short-circuits, so its expression is never parsed or
							// evaluated.
							boolean isMatching = kvPageProcessRule.isEnabled() && evaluateForMatchingDocumentType(kvPageProcessRule,
									pageLevelFieldsMapOfCurrentPage);
							if (isMatching) {
								// The count is first set to zero so that addMatchedRulesCount has
								// an entry for this page type to update.
								if (!kvPageProcessConfidenceDTO.getMatchedRulesMap().containsKey(kvPageProcessRule.getPageType())) {
									kvPageProcessConfidenceDTO.getMatchedRulesMap().put(kvPageProcessRule.getPageType(), 0);
								}
								kvPageProcessConfidenceDTO.addMatchedRulesCount(kvPageProcessRule.getPageType());
							}
							if (branchFlag != 0) {
								break;
							}
						}
						if (!kvPageProcessConfidenceDTO.getMatchedRulesMap().isEmpty()) {
							kvPageProcessConfidenceDTOs.add(kvPageProcessConfidenceDTO);
						}
					}
					if (branchFlag != 0) {
						break;
					}
				}
			}
		}
		// The candidate document type names are joined into a single info message, built only when
		// info logging is on.
		if (LOGGER.isInfoEnabled()) {
			final StringBuilder logMessage = new StringBuilder(decodeString(-30325, -4575));
			List<String> docTypeNames = new ArrayList<String>(kvPageProcessConfidenceDTOs.size());
			for (KVPageProcessConfidenceDTO match : kvPageProcessConfidenceDTOs) {
				docTypeNames.add(match.getDocumentType().getName());
				if (branchFlag != 0) {
					break;
				}
			}
			logMessage.append(org.apache.commons.lang.StringUtils.join(docTypeNames.toArray(), decodeString(-30330, -7018)));
			LOGGER.info(logMessage.toString());
		}
		return kvPageProcessConfidenceDTOs;
	}

	/**
	 * This method parses the rule expression and, if it is valid, evaluates it against the page level fields.
	 * @param kvPageProcessRule {@link KVPageProcessRule}
	 * @param pageLevelFieldsMap {@link Map} pageLevelFieldsMap
	 * @return boolean
	 * @throws DCMAApplicationException
	 */
	protected boolean evaluateForMatchingDocumentType(final KVPageProcessRule kvPageProcessRule, final Map<String, Object> pageLevelFieldsMap)
			throws DCMAApplicationException {
		// An unparsable or invalid expression counts as no match rather than an error; only a
		// failure during evaluation of a valid expression aborts classification.
		final String pageClassificationRuleExpression = kvPageProcessRule.getRuleExpression();
		final KVPPRuleExpressionDTO kvpProcessRuleExpressionDTO = KVPPRulesExpressionUtil
				.getPageLevelFieldsMap(pageClassificationRuleExpression);
		if (null == kvpProcessRuleExpressionDTO || !kvpProcessRuleExpressionDTO.isValidExpression()) {
			return false;
		}
		try {
			return KVPPRulesExpressionUtil.evaluateRuleExpression(kvpProcessRuleExpressionDTO, pageLevelFieldsMap);
		} catch (final Exception e) {
			LOGGER.error(e, new Object[] {decodeString(-30277, -4819)});
			// The parsed expression and the field map it was evaluated against are logged before
			// the generic exception is thrown, since the thrown exception carries only a fixed
			// message.
			LOGGER.error(decodeString(-30334, 27019), kvpProcessRuleExpressionDTO.getParsedExpression(), decodeString(-30276, 7096),
					kvpProcessRuleExpressionDTO.getPageLevelFieldsMap());
			throw new DCMAApplicationException(decodeString(-30326, 11044));
		}
	}

	/**
	 * This function adds PageLevelField of 'Keyword Classification' for the current processed page.
	 * @param page {@link Page}
	 * @param classificationType {@link String}
	 * @param confidence {@link float}
	 */
	protected void addKVClassificationPageLevelField(final Page page, final String classificationType, final float confidence) {
		// Only the first field named KEYWORD_CLASSIFICATION is updated in place, and any later
		// duplicates stay as they were; if none exists, a new one is appended, and a missing field
		// container is created first.
		int branchFlag = RegexServiceImpl.branchFlag;
		PageLevelFields pageLevelFields = page.getPageLevelFields();
		boolean docFieldFound = false;
		if (pageLevelFields == null) {
			pageLevelFields = new PageLevelFields();
			page.setPageLevelFields(pageLevelFields);
		} else {
			List<DocField> docFieldList = pageLevelFields.getPageLevelField();
			for (DocField docField : docFieldList) {
				if (PageLevelFieldConstants.KEYWORD_CLASSIFICATION.equals(docField.getName())) {
					// Value and confidence must be set before
					// updateKVClassificationAlternateValues, which copies them from the field.
					docField.setValue(classificationType);
					docField.setConfidence(confidence);
					updateKVClassificationAlternateValues(docField);
					docFieldFound = true;
					break;
				}
				if (branchFlag != 0) {
					break;
				}
			}
		}
		if (!docFieldFound) {
			DocField docField = new DocField();
			docField.setName(PageLevelFieldConstants.KEYWORD_CLASSIFICATION);
			docField.setValue(classificationType);
			docField.setConfidence(confidence);
			updateKVClassificationAlternateValues(docField);
			pageLevelFields.getPageLevelField().add(docField);
		}
	}

	/**
	 * It updates the alternate value list with default value.
	 * @param docField {@link DocField}
	 */
	protected void updateKVClassificationAlternateValues(DocField docField) {
		// Discards any earlier alternate values and leaves exactly one, mirroring the field's
		// current name, value and confidence.
		final AlternateValues alternateValues = new AlternateValues();
		Field alternateValue = new Field();
		alternateValue.setName(docField.getName());
		alternateValue.setValue(docField.getValue());
		alternateValue.setConfidence(docField.getConfidence());
		alternateValues.getAlternateValue().add(alternateValue);
		docField.setAlternateValues(alternateValues);
	}

	/**
	 * Lists the HOCR files accepted by the filter in sorted order and reads the first HOCR page of
	 * each, numbering its page ID by position. It then returns the supplied pages when there are
	 * any; otherwise it builds one Page per file, pairing page N with file N because both loops
	 * use the same sorted array. Throws when the folder yields no files.
	 */
	protected List<Page> getPagesFromHOCR(final String batchInstanceId, final String hocrFolderLocation,
			final List<Page> pagesFromXML, final ObjectFactory objFactory, CustomFileFilter customFileFilter)
			throws DCMAApplicationException {
		int branchFlag = RegexServiceImpl.branchFlag;
		List<Page> pages = new ArrayList<Page>();
		HocrPages hocrPagesOld = new HocrPages();
		File folder = null;
		HocrPages hocrBatch = null;
		folder = new File(hocrFolderLocation);
		String[] files = folder.list(customFileFilter);
		String exceptionMsg = "";
		if (files != null && files.length > 0) {
			Arrays.sort(files, new WindowsStringComparator());
			for (int i = 0; i < files.length; i++) {
				String fileName = files[i];
				String newFilePath = hocrFolderLocation + File.separator + fileName;
				// Each file is parsed even when the supplied pages are returned, so an unreadable
				// HOCR file still fails here.
				hocrBatch = batchSchemaService.getHOCR(batchInstanceId, newFilePath);
				HocrPage hocrPage = hocrBatch.getHocrPage().get(0);
				List<HocrPage> hocrPagesTemp = hocrPagesOld.getHocrPage();
				hocrPage.setPageID(decodeString(-30322, 24437) + i);
				hocrPagesTemp.add(hocrPage);
				if (branchFlag != 0) {
					break;
				}
			}

			if (CollectionUtil.isNotEmpty(pagesFromXML)) {
				pages.addAll(pagesFromXML);
				if (branchFlag == 0) {
					return pages;
				}
			}
			for (int count = 0; count < files.length; count++) {
				final String pageID = files[count];
				Page page = objFactory.createPage();
				page.setIdentifier(TelrinexProperty.PAGE.getProperty() + count);
				page.setHocrFileName(pageID);
				// The new, old and OCR input names are the HOCR name up to its last HOCR_XML
				// extension plus the TIF extension; a name lacking that extension makes
				// lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException.
				page.setNewFileName(TelrinexStringUtil.concatenate(pageID.substring(0,
						pageID.lastIndexOf(FileType.HOCR_XML.getExtension())), FileType.TIF.getExtensionWithDot()));
				page.setOldFileName(TelrinexStringUtil.concatenate(pageID.substring(0,
						pageID.lastIndexOf(FileType.HOCR_XML.getExtension())), FileType.TIF.getExtensionWithDot()));
				page.setOCRInputFileName(TelrinexStringUtil.concatenate(pageID.substring(0,
						pageID.lastIndexOf(FileType.HOCR_XML.getExtension())), FileType.TIF.getExtensionWithDot()));
				page.setDirection(Direction.NORTH);
				page.setIsRotated(false);
				pages.add(page);
				if (branchFlag != 0) {
					break;
				}
			}
			if (branchFlag == 0) {
				return pages;
			}
		}
		// Reached when the listing is null or empty, which includes a missing or unreadable
		// folder, and also when branchFlag is nonzero.
		exceptionMsg = decodeString(-30293, -9621);
		LOGGER.error(exceptionMsg, decodeString(-30284, 4169));
		throw new DCMAApplicationException(exceptionMsg);
	}

	/**
	 * Returns a table string by slot, decoding it on first use and caching it. The slot comes from
	 * XOR-masking the first argument to 16 bits, and the low byte of the stored string's first
	 * character selects a table key.
	 */
	private static String decodeString(int encodedIndex, int seed) {
		// The mask keeps the slot non-negative, but it must still fall within the 46-entry tables
		// or the array access throws.
		int index = (encodedIndex ^ 0xffff89a2) & 0xffff;
		if (decodedStringCache[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int key;
			switch (chars[0] & 0xff) {
				case 0: key = 36; break;
				case 1: key = 151; break;
				case 2: key = 184; break;
				case 3: key = 145; break;
				case 4: key = 153; break;
				case 5: key = 132; break;
				case 6: key = 76; break;
				case 7: key = 101; break;
				case 8: key = 12; break;
				case 9: key = 253; break;
				case 10: key = 123; break;
				case 11: key = 166; break;
				case 12: key = 99; break;
				case 13: key = 125; break;
				case 14: key = 7; break;
				case 15: key = 139; break;
				case 16: key = 180; break;
				case 17: key = 203; break;
				case 18: key = 8; break;
				case 19: key = 3; break;
				case 20: key = 146; break;
				case 21: key = 234; break;
				case 22: key = 108; break;
				case 23: key = 77; break;
				case 24: key = 206; break;
				case 25: key = 192; break;
				case 26: key = 124; break;
				case 27: key = 72; break;
				case 28: key = 246; break;
				case 29: key = 40; break;
				case 30: key = 131; break;
				case 31: key = 111; break;
				case 32: key = 32; break;
				case 33: key = 231; break;
				case 34: key = 1; break;
				case 35: key = 107; break;
				case 36: key = 69; break;
				case 37: key = 96; break;
				case 38: key = 252; break;
				case 39: key = 82; break;
				case 40: key = 207; break;
				case 41: key = 147; break;
				case 42: key = 39; break;
				case 43: key = 22; break;
				case 44: key = 163; break;
				case 45: key = 205; break;
				case 46: key = 94; break;
				case 47: key = 49; break;
				case 48: key = 50; break;
				case 49: key = 189; break;
				case 50: key = 165; break;
				case 51: key = 175; break;
				case 52: key = 137; break;
				case 53: key = 83; break;
				case 54: key = 38; break;
				case 55: key = 178; break;
				case 56: key = 90; break;
				case 57: key = 45; break;
				case 58: key = 140; break;
				case 59: key = 23; break;
				case 60: key = 236; break;
				case 61: key = 148; break;
				case 62: key = 89; break;
				case 63: key = 41; break;
				case 64: key = 35; break;
				case 65: key = 93; break;
				case 66: key = 2; break;
				case 67: key = 191; break;
				case 68: key = 0; break;
				case 69: key = 47; break;
				case 70: key = 42; break;
				case 71: key = 105; break;
				case 72: key = 28; break;
				case 73: key = 164; break;
				case 74: key = 92; break;
				case 75: key = 220; break;
				case 76: key = 222; break;
				case 77: key = 198; break;
				case 78: key = 9; break;
				case 79: key = 120; break;
				case 80: key = 56; break;
				case 81: key = 78; break;
				case 82: key = 16; break;
				case 83: key = 244; break;
				case 84: key = 217; break;
				case 85: key = 208; break;
				case 86: key = 115; break;
				case 87: key = 219; break;
				case 88: key = 185; break;
				case 89: key = 230; break;
				case 90: key = 74; break;
				case 91: key = 223; break;
				case 92: key = 43; break;
				case 93: key = 190; break;
				case 94: key = 237; break;
				case 95: key = 226; break;
				case 96: key = 30; break;
				case 97: key = 243; break;
				case 98: key = 33; break;
				case 99: key = 61; break;
				case 100: key = 179; break;
				case 101: key = 215; break;
				case 102: key = 174; break;
				case 103: key = 141; break;
				case 104: key = 158; break;
				case 105: key = 155; break;
				case 106: key = 70; break;
				case 107: key = 106; break;
				case 108: key = 71; break;
				case 109: key = 171; break;
				case 110: key = 60; break;
				case 111: key = 64; break;
				case 112: key = 196; break;
				case 113: key = 102; break;
				case 114: key = 86; break;
				case 115: key = 162; break;
				case 116: key = 240; break;
				case 117: key = 154; break;
				case 118: key = 150; break;
				case 119: key = 209; break;
				case 120: key = 91; break;
				case 121: key = 85; break;
				case 122: key = 213; break;
				case 123: key = 26; break;
				case 124: key = 63; break;
				case 125: key = 212; break;
				case 126: key = 187; break;
				case 127: key = 67; break;
				case 128: key = 232; break;
				case 129: key = 249; break;
				case 130: key = 17; break;
				case 131: key = 211; break;
				case 132: key = 221; break;
				case 133: key = 37; break;
				case 134: key = 79; break;
				case 135: key = 95; break;
				case 136: key = 248; break;
				case 137: key = 110; break;
				case 138: key = 75; break;
				case 139: key = 170; break;
				case 140: key = 136; break;
				case 141: key = 25; break;
				case 142: key = 245; break;
				case 143: key = 200; break;
				case 144: key = 201; break;
				case 145: key = 87; break;
				case 146: key = 20; break;
				case 147: key = 48; break;
				case 148: key = 29; break;
				case 149: key = 241; break;
				case 150: key = 24; break;
				case 151: key = 214; break;
				case 152: key = 235; break;
				case 153: key = 65; break;
				case 154: key = 152; break;
				case 155: key = 210; break;
				case 156: key = 255; break;
				case 157: key = 169; break;
				case 158: key = 233; break;
				case 159: key = 182; break;
				case 160: key = 88; break;
				case 161: key = 118; break;
				case 162: key = 204; break;
				case 163: key = 119; break;
				case 164: key = 62; break;
				case 165: key = 142; break;
				case 166: key = 167; break;
				case 167: key = 181; break;
				case 168: key = 195; break;
				case 169: key = 109; break;
				case 170: key = 104; break;
				case 171: key = 34; break;
				case 172: key = 52; break;
				case 173: key = 194; break;
				case 174: key = 127; break;
				case 175: key = 15; break;
				case 176: key = 51; break;
				case 177: key = 57; break;
				case 178: key = 239; break;
				case 179: key = 19; break;
				case 180: key = 216; break;
				case 181: key = 112; break;
				case 182: key = 46; break;
				case 183: key = 116; break;
				case 184: key = 156; break;
				case 185: key = 138; break;
				case 186: key = 159; break;
				case 187: key = 14; break;
				case 188: key = 4; break;
				case 189: key = 130; break;
				case 190: key = 135; break;
				case 191: key = 68; break;
				case 192: key = 172; break;
				case 193: key = 27; break;
				case 194: key = 227; break;
				case 195: key = 18; break;
				case 196: key = 84; break;
				case 197: key = 224; break;
				case 198: key = 55; break;
				case 199: key = 6; break;
				case 200: key = 193; break;
				case 201: key = 66; break;
				case 202: key = 143; break;
				case 203: key = 218; break;
				case 204: key = 242; break;
				case 205: key = 128; break;
				case 206: key = 73; break;
				case 207: key = 121; break;
				case 208: key = 238; break;
				case 209: key = 228; break;
				case 210: key = 21; break;
				case 211: key = 229; break;
				case 212: key = 54; break;
				case 213: key = 250; break;
				case 214: key = 173; break;
				case 215: key = 161; break;
				case 216: key = 254; break;
				case 217: key = 183; break;
				case 218: key = 58; break;
				case 219: key = 59; break;
				case 220: key = 202; break;
				case 221: key = 144; break;
				case 222: key = 157; break;
				case 223: key = 126; break;
				case 224: key = 113; break;
				case 225: key = 177; break;
				case 226: key = 114; break;
				case 227: key = 134; break;
				case 228: key = 176; break;
				case 229: key = 225; break;
				case 230: key = 160; break;
				case 231: key = 5; break;
				case 232: key = 168; break;
				case 233: key = 53; break;
				case 234: key = 100; break;
				case 235: key = 117; break;
				case 236: key = 199; break;
				case 237: key = 197; break;
				case 238: key = 129; break;
				case 239: key = 11; break;
				case 240: key = 188; break;
				case 241: key = 44; break;
				case 242: key = 149; break;
				case 243: key = 186; break;
				case 244: key = 97; break;
				case 245: key = 81; break;
				case 246: key = 251; break;
				case 247: key = 31; break;
				case 248: key = 103; break;
				case 249: key = 80; break;
				case 250: key = 13; break;
				case 251: key = 10; break;
				case 252: key = 247; break;
				case 253: key = 133; break;
				case 254: key = 98; break;
				default: key = 122; break;
			}
			// Both starting keys are bytes of the seed minus the table key, wrapped into 0..255;
			// for example, a seed byte of 10 with a table key of 30 gives -20, stored as 236.
			int evenKey = (seed & 0xff) - key;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - key;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions each use their own rolling key.
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					// Each key is then rotated right by three bits within a byte and XORed with
					// the character just decoded, so every output character depends on all earlier
					// ones at the same parity.
					chars[position] = (char) (chars[position] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			// Interning and caching mean that each slot is decoded once, and repeated calls return
			// the same String instance.
			decodedStringCache[index] = new String(chars).intern();
		}
		return decodedStringCache[index];
	}

	/**
	 * Filled only by the static initializer, one entry per unpacked chunk.
	 */
	private static final String encodedStrings[];

	/**
	 * Same length as encodedStrings, with slots null until decodeString fills them lazily.
	 */
	private static final String decodedStringCache[];

	static {
		// Unpacks the length-prefixed chunks of the two packed strings into the encoded string table.
		String[] chunks = new String[46];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		// The first chunk's length is the char literal's code value; each later length is read
		// from the character that follows the previous chunk.
		int chunkLength = 'H';
		int position = -1;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				// Characters are XORed with a seven-value key that repeats by position within the
				// chunk.
				switch (index % 7) {
					case 0:
						key = 87;
						break;
					case 1:
						key = 4;
						break;
					case 2:
						key = 95;
						break;
					case 3:
						key = 116;
						break;
					case 4:
						key = 97;
						break;
					case 5:
						key = 73;
						break;
					default:
						key = 45;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			chunks[count++] = new String(chars).intern();
			position += chunkLength;
			// While data remains, the character right after the chunk gives the next chunk's
			// length, and the loop's position++ then skips that length character.
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// After the first packed string is used up, parsing restarts once on the second one
			// with an initial chunk length of 2; the end of the second string stops the loop.
			if (secondPart) {
				break;
			}
			secondPart = true;
			data = "";
			dataLength = "".length();
			chunkLength = 2;
			position = -1;
		}
		encodedStrings = chunks;
		decodedStringCache = new String[46];
		// These assignments come after both tables exist because decodeString reads them, and
		// LOGGER is set last, so decodeString must not log.
		SECONDARY_LOOKUP_KEY = decodeString(-30333, 12469);
		PRIMARY_LOOKUP_KEY = decodeString(-30296, -21266);
		LOGGER = TelrinexLoggerFactory.getLogger(KVPageProcessService.class);
	}
}
