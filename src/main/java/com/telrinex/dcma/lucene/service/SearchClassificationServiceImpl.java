package com.telrinex.dcma.lucene.service;

import com.telrinex.dcma.batch.dao.xml.HocrSchemaDao;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.lucene.LuceneProperties;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.constant.PageLevelFieldConstants;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.queries.mlt.MoreLikeThis;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the search classification plug-in. Learning indexes the text of the sample pages of a batch class
 * (hOCR files in the folder "&lt;search sample folder&gt;/&lt;document type&gt;/&lt;page type&gt;/") with Lucene; classifying asks the
 * index for the sample pages most like each page of a batch (Lucene's MoreLikeThis) and stores the page types found, best
 * first, with their scores (0 to 100) as the page's search classification field and its alternate values.
 */
@Service("searchClassificationService")
public class SearchClassificationServiceImpl implements SearchClassificationService {

	/** Name of the plug-in whose properties configure the service. */
	public static final String SEARCH_CLASSIFICATION_PLUGIN = "SEARCH_CLASSIFICATION";

	/** Folder of the index in the batch class folder. */
	public static final String INDEX_FOLDER_NAME = "search-classification-index";

	/**
	 * These field names are shared by learning and classifying. A change needs the existing
	 * indexes learnt again.
	 */
	private static final String CONTENTS_FIELD = "contents";

	private static final String PAGE_TYPE_FIELD = "pageType";

	private static final String DOCUMENT_TYPE_FIELD = "documentType";

	private static final String PATH_FIELD = "path";

	/**
	 * Sample pages returned by a search when no max result count is set.
	 */
	private static final int DEFAULT_MAX_RESULT_COUNT = 10;

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(SearchClassificationServiceImpl.class);

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	private HocrSchemaDao hocrSchemaDao;

	@Autowired
	private CloudOcrReader ocrReader;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method to copy the batch XML.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), pluginWorkflow);
	}

	@Override
	public void generateConfidenceScore(final BatchInstanceID batchInstanceID, final String documentIdentifier) throws DCMAException {
		Assert.notNull(batchInstanceID);
		final String batchInstanceIdentifier = batchInstanceID.getID();
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		if (null == batch) {
			throw new DCMAException("No batch XML for batch instance " + batchInstanceIdentifier);
		}
		// Only settings with a value are put in; getInt gives defaults for the others.
		final Map<LuceneProperties, String> properties = new EnumMap<LuceneProperties, String>(LuceneProperties.class);
		for (LuceneProperties property : LuceneProperties.values()) {
			final String value = pluginPropertiesService.getPropertyValue(batchInstanceIdentifier, SEARCH_CLASSIFICATION_PLUGIN,
					property);
			if (null != value) {
				properties.put(property, value);
			}
		}
		for (Document document : batch.getDocuments().getDocument()) {
			// A null document identifier classifies the pages of all documents.
			if (null == documentIdentifier || documentIdentifier.equals(document.getIdentifier())) {
				for (Page page : document.getPages().getPage()) {
					// Pages without an hOCR file are not classified.
					if (null != page.getHocrFileName()) {
						final HocrPages hocrPages = batchSchemaService.getHocrPages(batchInstanceIdentifier, page.getHocrFileName(), true);
						classifyPage(batch.getBatchClassIdentifier(), page, hocrPages, properties);
					}
				}
			}
		}
		// The batch XML is written once, after all pages.
		batchSchemaService.updateBatch(batch);
	}

	@Override
	public void generateConfidenceScoreAPI(final List<Document> pagetype, final HocrPages hocrPages,
			final String batchInstanceIdentifier, final Map<LuceneProperties, String> luceneProperties, final String pluginName)
			throws DCMAException {
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		// Without a batch XML, the batch instance identifier is taken as the batch class
		// identifier for finding the index.
		final String batchClassIdentifier = null == batch ? batchInstanceIdentifier : batch.getBatchClassIdentifier();
		for (Document document : pagetype) {
			for (Page page : document.getPages().getPage()) {
				// Every page is classified from the same hOCR pages given.
				classifyPage(batchClassIdentifier, page, hocrPages, luceneProperties);
			}
		}
		LOGGER.info("Classified the pages of ", pagetype.size(), " document(s) for ", pluginName);
	}

	@Override
	public void learnSampleHOCR(final BatchClassID batchClassID, final boolean isManualLearn, final String documentIdentifier)
			throws DCMAException {
		Assert.notNull(batchClassID);
		final File sampleFolder = new File(batchSchemaService.getSearchClassSamplePath(batchClassID.getID(), true));
		final File indexFolder = new File(batchSchemaService.getAbsolutePath(batchClassID.getID(), INDEX_FOLDER_NAME, true));
		int learnt = 0;
		// CREATE replaces any existing index, so it holds only the samples found now. With no
		// sample folder an empty index is still written, and server start will not learn this
		// batch class again.
		try (IndexWriter writer = new IndexWriter(FSDirectory.open(indexFolder), new IndexWriterConfig(Version.LUCENE_4_10_4,
				new StandardAnalyzer()).setOpenMode(IndexWriterConfig.OpenMode.CREATE))) {
			final File[] documentTypeFolders = sampleFolder.listFiles(File::isDirectory);
			if (null != documentTypeFolders) {
				for (File documentTypeFolder : documentTypeFolders) {
					final File[] pageTypeFolders = documentTypeFolder.listFiles(File::isDirectory);
					if (null != pageTypeFolders) {
						for (File pageTypeFolder : pageTypeFolders) {
							// Document type is the folder name; page type is the name of its
							// subfolder.
							learnt += learnFolder(writer, documentTypeFolder.getName(), pageTypeFolder);
						}
					}
				}
			}
		} catch (final IOException ioException) {
			throw new DCMAException("Could not write the search classification index " + indexFolder, ioException);
		}
		LOGGER.info("Learnt ", learnt, " sample page(s) of batch class ", batchClassID.getID(), isManualLearn ? " (manual)" : "");
	}

	@Override
	public void learnSampleHOCRForTesseract(final BatchClassID batchClassID, final boolean isManualLearn, final String pluginName)
			throws DCMAException {
		Assert.notNull(batchClassID);
		final File sampleFolder = new File(batchSchemaService.getSearchClassSamplePath(batchClassID.getID(), true));
		final File[] documentTypeFolders = sampleFolder.listFiles(File::isDirectory);
		if (null != documentTypeFolders) {
			for (File documentTypeFolder : documentTypeFolders) {
				final File[] pageTypeFolders = documentTypeFolder.listFiles(File::isDirectory);
				if (null != pageTypeFolders) {
					for (File pageTypeFolder : pageTypeFolders) {
						try {
							ocrReader.generateHOCRFilesForFolder(pageTypeFolder.getAbsolutePath(), null, isManualLearn);
						} catch (final DCMAApplicationException exception) {
							throw new DCMAException("OCR of the samples in " + pageTypeFolder + " failed for " + pluginName, exception);
						}
					}
				}
			}
		}
		// Learns the whole batch class from the hOCR files, after all sample folders have been
		// OCRed.
		learnSampleHOCR(batchClassID, isManualLearn, null);
	}

	@Override
	public void learnSampleHOCRForNuance(final BatchClassID batchClassID, final boolean isManualLearn, final String pluginName)
			throws DCMAException {
		// Always throws; learning with this OCR is refused.
		throw new DCMAException("OmniPage OCR (" + pluginName + ") is not available; the samples of batch class "
				+ batchClassID.getID() + " can be learnt with Tesseract or from their hOCR files.");
	}

	@Override
	public void learnSampleHOCRFilesUsingSelectedPlugin(final String batchClassId, final boolean isManualLearn, final String pluginName)
			throws DCMAException, IOException {
		// Plugin names are matched case-insensitively by part. A null or other name learns from
		// the hOCR files already there.
		final String plugin = null == pluginName ? "" : pluginName.toUpperCase(Locale.ENGLISH);
		if (plugin.contains("TESSERACT")) {
			learnSampleHOCRForTesseract(new BatchClassID(batchClassId), isManualLearn, pluginName);
		} else if (plugin.contains("NUANCE") || plugin.contains("OMNIPAGE")) {
			learnSampleHOCRForNuance(new BatchClassID(batchClassId), isManualLearn, pluginName);
		} else {
			learnSampleHOCR(new BatchClassID(batchClassId), isManualLearn, null);
		}
	}

	@Override
	public Map<String, String> generateHOCRForKVExtractionTest(final String batchClassIdentifier, final String bcIdentifier,
			final String documentIdentifier, final File originalImageFile, final boolean isOriginalDoc, final boolean oipEnabled,
			final String pluginName) throws DCMAException {
		final Map<String, String> hocrFiles = new HashMap<String, String>();
		// The hOCR file is written beside the image.
		final File hocrFile = new File(originalImageFile.getAbsoluteFile().getParentFile(), CloudOcrReader
				.getHocrFileName(originalImageFile.getName()));
		try {
			ocrReader.generateHOCRFile(originalImageFile, hocrFile, null);
		} catch (final DCMAApplicationException exception) {
			throw new DCMAException("OCR of " + originalImageFile + " failed for " + pluginName, exception);
		}
		// Keyed by the image's file name.
		hocrFiles.put(originalImageFile.getName(), hocrFile.getAbsolutePath());
		LOGGER.info("hOCR of the KV extraction test image ", originalImageFile.getName(), " of batch class ", batchClassIdentifier);
		return hocrFiles;
	}

	private int learnFolder(final IndexWriter writer, final String documentType, final File pageTypeFolder) throws IOException {
		int learnt = 0;
		// Only files ending in "_hocr.xml", in any case, are learnt.
		final File[] hocrFiles = pageTypeFolder.listFiles(file -> file.isFile()
				&& file.getName().toLowerCase(Locale.ENGLISH).endsWith("_hocr.xml"));
		if (null != hocrFiles) {
			for (File hocrFile : hocrFiles) {
				final HocrPages hocrPages = hocrSchemaDao.read(hocrFile.getAbsolutePath(), null, true);
				final String text = getText(hocrPages);
				// Samples without text are not indexed.
				if (!text.isEmpty()) {
					final org.apache.lucene.document.Document document = new org.apache.lucene.document.Document();
					// StringFields are indexed as one exact token and stored so a hit can give
					// back its types. The contents are analyzed but not stored.
					document.add(new StringField(DOCUMENT_TYPE_FIELD, documentType, Store.YES));
					document.add(new StringField(PAGE_TYPE_FIELD, pageTypeFolder.getName(), Store.YES));
					document.add(new StringField(PATH_FIELD, hocrFile.getAbsolutePath(), Store.YES));
					document.add(new TextField(CONTENTS_FIELD, text, Store.NO));
					writer.addDocument(document);
					learnt++;
				}
			}
		}
		return learnt;
	}

	private void classifyPage(final String batchClassIdentifier, final Page page, final HocrPages hocrPages,
			final Map<LuceneProperties, String> properties) throws DCMAException {
		final String text = getText(hocrPages);
		final File indexFolder = new File(batchSchemaService.getAbsolutePath(batchClassIdentifier, INDEX_FOLDER_NAME, false));
		// With no text or no index, the page keeps any search classification it had.
		if (text.isEmpty() || !indexFolder.isDirectory()) {
			LOGGER.info("Page ", page.getIdentifier(), " not classified: ", text.isEmpty() ? "no text" : "nothing learnt");
			return;
		}
		try (DirectoryReader reader = DirectoryReader.open(FSDirectory.open(indexFolder))) {
			final MoreLikeThis moreLikeThis = new MoreLikeThis(reader);
			// The same analyzer as in learning, so the query terms match the indexed terms.
			moreLikeThis.setAnalyzer(new StandardAnalyzer());
			moreLikeThis.setFieldNames(new String[] {CONTENTS_FIELD});
			moreLikeThis.setMinTermFreq(getInt(properties, LuceneProperties.LUCENE_MIN_TERM_FREQ, 1));
			moreLikeThis.setMinDocFreq(getInt(properties, LuceneProperties.LUCENE_MIN_DOC_FREQ, 1));
			moreLikeThis.setMinWordLen(getInt(properties, LuceneProperties.LUCENE_MIN_WORD_LENGTH, 2));
			moreLikeThis.setMaxQueryTerms(getInt(properties, LuceneProperties.LUCENE_MAX_QUERY_TERMS, MoreLikeThis.DEFAULT_MAX_QUERY_TERMS));
			final Query query = moreLikeThis.like(new StringReader(text), CONTENTS_FIELD);
			final IndexSearcher searcher = new IndexSearcher(reader);
			// The count is of sample pages, not page types; several samples of one page type can
			// leave fewer page types in the result.
			final TopDocs topDocs = searcher.search(query, getInt(properties, LuceneProperties.LUCENE_MAX_RESULT_COUNT,
					DEFAULT_MAX_RESULT_COUNT));
			final DocField result = new DocField();
			result.setName(PageLevelFieldConstants.SEARCH_CLASSIFICATION);
			final DocField.AlternateValues alternateValues = new DocField.AlternateValues();
			final List<String> seen = new java.util.ArrayList<String>();
			for (ScoreDoc scoreDoc : topDocs.scoreDocs) {
				final org.apache.lucene.document.Document learnt = searcher.doc(scoreDoc.doc);
				final String pageType = learnt.get(PAGE_TYPE_FIELD);
				// Hits come best first, so only the best scoring sample of each page type counts.
				if (!seen.contains(pageType)) {
					seen.add(pageType);
					// Relative to the best hit, which gets 100. Example: score 1.2 with a top
					// score of 1.6 gives 75.
					final float confidence = topDocs.getMaxScore() > 0 ? 100f * scoreDoc.score / topDocs.getMaxScore() : 0f;
					// The best page type is the value; the others become alternates in score
					// order.
					if (null == result.getValue()) {
						result.setValue(pageType);
						result.setType(learnt.get(DOCUMENT_TYPE_FIELD));
						result.setConfidence(confidence);
					} else {
						final Field alternate = new Field();
						alternate.setName(PageLevelFieldConstants.SEARCH_CLASSIFICATION);
						alternate.setValue(pageType);
						alternate.setType(learnt.get(DOCUMENT_TYPE_FIELD));
						alternate.setConfidence(confidence);
						alternateValues.getAlternateValue().add(alternate);
					}
				}
			}
			// With no hits the page's fields are left unchanged.
			if (null != result.getValue()) {
				result.setAlternateValues(alternateValues);
				Page.PageLevelFields pageLevelFields = page.getPageLevelFields();
				if (null == pageLevelFields) {
					pageLevelFields = new Page.PageLevelFields();
					page.setPageLevelFields(pageLevelFields);
				}
				// Replaces an earlier search classification field, so a second run does not add
				// another.
				pageLevelFields.getPageLevelField().removeIf(field -> PageLevelFieldConstants.SEARCH_CLASSIFICATION.equals(field.getName()));
				pageLevelFields.getPageLevelField().add(result);
			}
		} catch (final IOException ioException) {
			throw new DCMAException("Search classification of page " + page.getIdentifier() + " failed", ioException);
		}
	}

	/**
	 * The words of all pages, joined by single spaces; empty for null or for pages without words.
	 */
	private static String getText(final HocrPages hocrPages) {
		final StringBuilder text = new StringBuilder();
		if (null != hocrPages) {
			for (HocrPages.HocrPage hocrPage : hocrPages.getHocrPage()) {
				if (null != hocrPage.getSpans()) {
					for (HocrPages.HocrPage.Spans.Span span : hocrPage.getSpans().getSpan()) {
						if (null != span.getValue()) {
							text.append(span.getValue()).append(' ');
						}
					}
				}
			}
		}
		return text.toString().trim();
	}

	/**
	 * A blank value or a non-number gives the default; a non-number is also logged. Other
	 * integers, negative ones included, are taken as they are.
	 */
	private static int getInt(final Map<LuceneProperties, String> properties, final LuceneProperties property, final int defaultValue) {
		int value = defaultValue;
		final String text = null == properties ? null : properties.get(property);
		if (null != text && !text.trim().isEmpty()) {
			try {
				value = Integer.parseInt(text.trim());
			} catch (final NumberFormatException numberFormatException) {
				LOGGER.warn("Setting ", property.getPropertyKey(), " is no number: ", text);
			}
		}
		return value;
	}
}
