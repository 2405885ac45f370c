package com.telrinex.dcma.mlextraction;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.common.constants.CommonConstants;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.SdkPageExtractor;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkModelTrainService;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.JsonReadWriteUtil;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Machine learning extraction of the documents of a batch: for each document it loads the learnt training models (JSON files under
 * the batch class's machine learning folder, by document type and field), extracts each document level field from the document's
 * hOCR pages with the SDK's page extractor, and writes the best value found into the document's fields.
 * 
 */
public class MLExtraction {

	/**
	 * Comments below the class javadoc describe what the code guarantees, not what the names
	 * suggest.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(MLExtraction.class);

	/** Threshold used when none is configured. */
	private static final float DEFAULT_CONFIDENCE_THRESHOLD = 90.0f;

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * The instance service is used when learningOn is true and the class service otherwise, so the
	 * field types come from the batch instance or from the batch class.
	 */
	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService batchInstancePluginPropertiesService;

	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService batchClassPluginPropertiesService;

	@Autowired
	private SdkPageExtractor pageExtractor;

	@Autowired
	private SdkModelTrainService modelTrainService;

	/**
	 * Extracts the document level fields of the documents.
	 * 
	 * @param batchClassIdentifier {@link String}
	 * @param batchIdentifier {@link String}
	 * @param documents List of {@link Document}
	 * @param learningOn boolean true when run on a batch instance (its field types), false for a test of the batch class.
	 * @param docType {@link String} only documents of this type are processed, all when null or empty.
	 * @throws DCMAException when the field types or pages can't be read.
	 * @throws MLException when the extraction fails.
	 */
	public void processAllDocuments(final String batchClassIdentifier, final String batchIdentifier, final List<Document> documents,
			final boolean learningOn, final String docType) throws DCMAException, MLException {
		// A null or empty list returns before any folder path is built.
		if (CollectionUtil.isEmpty(documents)) {
			return;
		}
		final String learningFolderPath = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator,
				batchClassIdentifier, File.separator, CommonConstants.MACHINE_LEARNING_EXTRACTION_FOLDER_NAME);
		final String dictionaryFolderPath = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator,
				batchClassIdentifier, File.separator, CommonConstants.MACHINE_LEARNING_DICTIONARY_FOLDER_NAME);
		for (Document document : documents) {
			// Null documents and documents without pages are skipped. The docType filter ignores
			// case, and a null or empty docType keeps every document.
			if (null == document || null == document.getPages() || CollectionUtil.isEmpty(document.getPages().getPage())
					|| (TelrinexStringUtil.isNotNullOrEmpty(docType) && !docType.equalsIgnoreCase(document.getType()))) {
				continue;
			}
			final List<FieldType> fieldTypes = learningOn ? batchInstancePluginPropertiesService.getFieldTypes(batchIdentifier,
					document.getType()) : batchClassPluginPropertiesService.getFieldTypes(batchClassIdentifier, document.getType());
			// Without field types there is nothing to extract. This check also guarantees that
			// fieldTypes.get(0) in extractDocument has an element.
			if (CollectionUtil.isEmpty(fieldTypes)) {
				continue;
			}
			// Null when no model file could be read for any field type of the document type.
			final SdkExtractionTrainingModel trainingModel = readTrainingModel(learningFolderPath, document.getType(), fieldTypes);
			if (null == trainingModel) {
				LOGGER.info("No machine learning training for document type ", document.getType());
				continue;
			}
			extractDocument(batchIdentifier, document, fieldTypes, trainingModel, dictionaryFolderPath);
		}
	}

	/**
	 * Merges every readable JSON model of every field type into one model, and returns null when
	 * none was read. A missing folder makes listFiles return null, and that field is skipped. The
	 * extension check is lower-cased, so ".JSON" files count too. A file that fails to read is
	 * logged, and the rest are still merged.
	 */
	private SdkExtractionTrainingModel readTrainingModel(final String learningFolderPath, final String docType,
			final List<FieldType> fieldTypes) {
		SdkExtractionTrainingModel trainingModel = null;
		for (FieldType fieldType : fieldTypes) {
			final File fieldFolder = new File(TelrinexStringUtil.concatenate(learningFolderPath, File.separator, docType, File.separator,
					fieldType.getIdentifier()));
			final File[] modelFiles = fieldFolder.listFiles((folder, name) -> name.toLowerCase().endsWith(
					FileType.JSON.getExtensionWithDot()));
			if (null != modelFiles) {
				for (File modelFile : modelFiles) {
					try {
						final SdkExtractionTrainingModel model = JsonReadWriteUtil.readFromJsonFile(modelFile.getAbsolutePath(), modelFile
								.getAbsolutePath());
						// The first non-null model becomes the base that the later ones are merged
						// into. A null read leaves it unset, so the next model becomes the base.
						// listFiles gives no order, so which file is the base is not fixed.
						if (null == trainingModel) {
							trainingModel = model;
						} else if (null != model) {
							modelTrainService.mergeTrainingModel(trainingModel, model);
						}
					} catch (MLException mlException) {
						LOGGER.error(mlException, "Training model could not be read: ", modelFile);
					}
				}
			}
		}
		return trainingModel;
	}

	private void extractDocument(final String batchIdentifier, final Document document, final List<FieldType> fieldTypes,
			final SdkExtractionTrainingModel trainingModel, final String dictionaryFolderPath) throws MLException {
		// The container must exist so that missing fields can be added to it below.
		if (null == document.getDocumentLevelFields()) {
			document.setDocumentLevelFields(new Document.DocumentLevelFields());
		}
		final List<com.telrinex.dcma.batch.schema.DocField> docFields = document.getDocumentLevelFields().getDocumentLevelField();
		// Every field type without a document field (names compared ignoring case) gets one with
		// an empty value. Only fields with empty values are extracted later, so fields that
		// already exist keep their values.
		for (FieldType fieldType : fieldTypes) {
			if (null == getDocField(docFields, fieldType.getName())) {
				final com.telrinex.dcma.batch.schema.DocField docField = new com.telrinex.dcma.batch.schema.DocField();
				docField.setName(fieldType.getName());
				docField.setValue("");
				docField.setType(null == fieldType.getDataType() ? null : fieldType.getDataType().name());
				docField.setFieldOrderNumber(fieldType.getFieldOrderNumber());
				docFields.add(docField);
			}
		}
		final List<ExtractionPage> extractionPages = new ArrayList<ExtractionPage>();
		// Pages without hOCR are skipped. Only the first hOCR page of each page is passed on.
		for (Page page : document.getPages().getPage()) {
			final HocrPages hocrPages = batchSchemaService.getHocrPages(batchIdentifier, page.getHocrFileName(), true);
			if (null == hocrPages || CollectionUtil.isEmpty(hocrPages.getHocrPage())) {
				continue;
			}
			final ExtractionPage extractionPage = new ExtractionPage();
			extractionPage.setBatchId(batchIdentifier);
			extractionPage.setDocumentTypeName(document.getType());
			extractionPage.setDocumentIdentifier(document.getIdentifier());
			extractionPage.setPageId(page.getIdentifier());
			extractionPage.setFuzzyMatch(false);
			extractionPage.setHocrPages(toSdkHocrPage(hocrPages.getHocrPage().get(0)));
			extractionPages.add(extractionPage);
		}
		// With no usable hOCR, the fields added above stay empty.
		if (extractionPages.isEmpty()) {
			return;
		}
		// Read from the first field type's document type, which is the same for all field types of
		// the document.
		final boolean usePageDimension = null != fieldTypes.get(0).getDocType() && fieldTypes.get(0).getDocType().getUsePageDimension();
		// A single map is shared by the extraction tasks of all fields of this document.
		final Map<String, JobParameters> jobParameters = new ConcurrentHashMap<String, JobParameters>(extractionPages.size());
		for (com.telrinex.dcma.batch.schema.DocField docField : docFields) {
			// A field that already has a value is not extracted again, so that value wins over
			// extraction.
			if (TelrinexStringUtil.isNotNullOrEmpty(docField.getValue())) {
				continue;
			}
			// The task is called directly, on this thread, once per field, over all pages. The
			// threshold is always DEFAULT_CONFIDENCE_THRESHOLD. No configured value is read here.
			final Pair<String, com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields> result = new MachineLearningCallableTask(
					extractionPages, docField, pageExtractor, jobParameters, dictionaryFolderPath, DEFAULT_CONFIDENCE_THRESHOLD,
					usePageDimension, trainingModel).call();
			if (null != result && null != result.getRight()) {
				// Every SDK field of the result is written into the same document field, so a
				// later one with a best value overwrites an earlier one.
				for (com.telrinex.dcma.sdk.textanalyzer.schema.DocField sdkDocField : result.getRight().getDocumentLevelField()) {
					setBestValue(docField, sdkDocField);
				}
			}
		}
	}

	/**
	 * Returns the first field whose name matches ignoring case, or null when none matches.
	 */
	private com.telrinex.dcma.batch.schema.DocField getDocField(final List<com.telrinex.dcma.batch.schema.DocField> docFields,
			final String name) {
		com.telrinex.dcma.batch.schema.DocField found = null;
		for (com.telrinex.dcma.batch.schema.DocField docField : docFields) {
			if (null != docField.getName() && docField.getName().equalsIgnoreCase(name)) {
				found = docField;
				break;
			}
		}
		return found;
	}

	/**
	 * Writes the best value the extraction found (the value with the highest positive confidence, the field's own or an alternate
	 * one) into the batch field.
	 */
	private void setBestValue(final com.telrinex.dcma.batch.schema.DocField docField,
			final com.telrinex.dcma.sdk.textanalyzer.schema.DocField sdkDocField) {
		// The field's own value counts only with a positive confidence and a non-empty value. An
		// alternate replaces the current best only when its confidence is strictly higher. For
		// example, own 80 and alternates 85 and 90 give 90, while own 90 and an alternate at 90
		// keep the own value.
		com.telrinex.dcma.sdk.textanalyzer.schema.Field best = null;
		if (null != sdkDocField.getConfidence() && sdkDocField.getConfidence() > 0.0f
				&& TelrinexStringUtil.isNotNullOrEmpty(sdkDocField.getValue())) {
			best = sdkDocField;
		}
		if (null != sdkDocField.getAlternateValues()) {
			for (com.telrinex.dcma.sdk.textanalyzer.schema.Field alternate : sdkDocField.getAlternateValues().getAlternateValue()) {
				if (null != alternate.getConfidence() && alternate.getConfidence() > 0.0f
						&& (null == best || alternate.getConfidence() > best.getConfidence())) {
					best = alternate;
				}
			}
		}
		// When no candidate has a positive confidence, the document field is left unchanged.
		if (null != best) {
			docField.setValue(best.getValue());
			docField.setConfidence(best.getConfidence());
			docField.setPage(best.getPage());
			docField.setExtractionName(CommonConstants.MACHINE_LEARNING_BASED_EXTRACTION);
			// Coordinates are replaced only when the best value has a list, otherwise the earlier
			// coordinates stay. Each coordinate entry carries the whole value.
			if (null != best.getCoordinatesList()) {
				final Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
				for (Coordinates coordinates : best.getCoordinatesList().getCoordinates()) {
					final com.telrinex.dcma.batch.schema.Coordinates batchCoordinates = new com.telrinex.dcma.batch.schema.Coordinates();
					batchCoordinates.setValue(best.getValue());
					batchCoordinates.setX0(coordinates.getX0());
					batchCoordinates.setY0(coordinates.getY0());
					batchCoordinates.setX1(coordinates.getX1());
					batchCoordinates.setY1(coordinates.getY1());
					coordinatesList.getCoordinates().add(batchCoordinates);
				}
				docField.setCoordinatesList(coordinatesList);
			}
		}
	}

	/**
	 * Copies a batch hOCR page into the SDK type. Corners and spans are always set, and are empty
	 * when the source has none.
	 */
	private com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage toSdkHocrPage(final HocrPages.HocrPage hocrPage) {
		final com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage sdkPage = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage();
		sdkPage.setPageID(hocrPage.getPageID());
		sdkPage.setLanguageCode(hocrPage.getLanguageCode());
		sdkPage.setHocrContent(hocrPage.getHocrContent());
		final com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners corners = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners();
		if (null != hocrPage.getCorners()) {
			for (HocrPages.HocrPage.Corners.Corner corner : hocrPage.getCorners().getCorner()) {
				final com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner sdkCorner = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner();
				sdkCorner.setX(corner.getX());
				sdkCorner.setY(corner.getY());
				corners.getCorner().add(sdkCorner);
			}
		}
		sdkPage.setCorners(corners);
		final com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans spans = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans();
		if (null != hocrPage.getSpans()) {
			for (HocrPages.HocrPage.Spans.Span span : hocrPage.getSpans().getSpan()) {
				final com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span sdkSpan = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span();
				sdkSpan.setValue(span.getValue());
				final Coordinates coordinates = new Coordinates();
				// Every span must carry coordinates, since they are read without a null check.
				coordinates.setX0(span.getCoordinates().getX0());
				coordinates.setX1(span.getCoordinates().getX1());
				coordinates.setY0(span.getCoordinates().getY0());
				coordinates.setY1(span.getCoordinates().getY1());
				sdkSpan.setCoordinates(coordinates);
				spans.getSpan().add(sdkSpan);
			}
		}
		sdkPage.setSpans(spans);
		return sdkPage;
	}
}
