/*
 * Runs machine-learning value extraction for a document by pairing each page's analysed text with
 * the trained model of its document type. One extractFields overload fills all blank, trained
 * fields of a single page in one service call. The other extracts one field across several pages,
 * in the order a page sequencer suggests, and stops at the first page that meets the confidence
 * threshold. Both build per-page JobParameters through perpareJobParameters, which runs the page
 * analyzer, and both wrap any failure in MLException.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkDlfExtractionService;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.PageNumberSequencer;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.DocField;
import com.telrinex.dcma.sdk.textanalyzer.schema.Document;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.util.BatchUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.KnowledgeBaseRegexType;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provide functionality to extract values based on training and page analysis
 * 
 * 
 */
public class SdkPageExtractor implements Serializable {

	/**
	 * Serial Version Identifier for <code>SdkPageExtractor</code>.
	 */
	private static final long serialVersionUID = 406856851449342468L;

	/**
	 * Injection of dlfExtraction
	 */
	@Autowired
	private SdkDlfExtractionService dlfExtractionService;
	
	/**
	 * Injection of sdkPageAnalyzerServices
	 */
	@Autowired
	private SdkPageAnalyzerService sdkPageAnalyzerService;
	
	private static Logger LOGGER = LoggerFactory.getLogger(SdkPageExtractor.class);
	

	/**
	 * Returns the document identifier and the extracted fields. Fields stay null when the page or
	 * training is null, the type has no learning, or no field qualifies; the identifier stays
	 * empty when page or training is null.
	 */
	public Pair<String,Document.DocumentLevelFields> extractFields(ExtractionPage extractionPage, List<DocField> docFieldList, String
			dictionaryFolderPath, SdkExtractionTrainingModel training) throws MLException {
		Document.DocumentLevelFields docFields = null;
		String docId = "";
		try {
			if(null != extractionPage && null != training) {
				LOGGER.info("Starting extraction for batch {}",extractionPage.getBatchId());
				String docTypeName = extractionPage.getDocumentTypeName();
				docId = extractionPage.getDocumentIdentifier();
					JobParameters jobParams = perpareJobParameters(training, extractionPage, dictionaryFolderPath);
					DocumentType docTypeLearning = training.getTrainingByDocumentName(docTypeName);
					if (null != docTypeLearning) {
						final TrainingParameters trainingParams = new TrainingParameters.TrainingParametersBuilder().setTrainingModel(
								docTypeLearning).build();
						// Only fields whose value is blank and whose name has a trained model are
						// extracted; if none qualify the list is null.
						List<Dlf> dlfExtractionList = getDlfExtractionList(docTypeLearning, docFieldList);						
						if(!CollectionUtil.isEmpty(dlfExtractionList)) {
							docFields = dlfExtractionService.extract(trainingParams, jobParams, dlfExtractionList);
							// Extracted fields are stamped with this page's ID.
							BatchUtils.assignPageIDs(extractionPage.getPageId(), docFields);
						}
					} else {
						LOGGER.debug("No learning exist for {}", docTypeName);
					}
			} 
		} catch (Exception exception) {
			LOGGER.error(exception.getMessage(),exception);
			throw new MLException(exception.getMessage(), exception);
		}
		return new ImmutablePair<String, Document.DocumentLevelFields>(docId,docFields);
	}

	/**
	 * The params map is a per-page cache owned by the caller: pages analysed here are added to it,
	 * so later calls for other fields reuse the analysis.
	 */
	public Pair<String,Document.DocumentLevelFields> extractFields(List<ExtractionPage> extractionPages, DocField docField,
			Map<String, JobParameters> params, String dictionaryFolderPath, SdkExtractionTrainingModel training, float threshold,
			boolean usePageDimension) throws MLException {
		Document.DocumentLevelFields docFields = null;
		String docIdentifier = "";
		try {
			if (!CollectionUtil.isEmpty(extractionPages) && null != training) {
				// Out-of-range thresholds fall back to 90.
				threshold = validateThreshold(threshold);
				// The document type and identifier are taken from the first page only; all pages
				// are assumed to share them.
				String docTypeName = extractionPages.get(0).getDocumentTypeName();
				docIdentifier = extractionPages.get(0).getDocumentIdentifier();
				LOGGER.debug("Starting extraction for document {} field {} .",docTypeName, docField.getName());
				DocumentType docTypeLearning = training.getTrainingByDocumentName(docTypeName);
				if (null != docTypeLearning) {
					docFields = new Document.DocumentLevelFields();
					List<DocField> docFieldList = docFields.getDocumentLevelField();
					final TrainingParameters trainingParams = new TrainingParameters.TrainingParametersBuilder().setTrainingModel(
							docTypeLearning).build();
					final Dlf dlfModel = getDlfModel(docTypeLearning, docField);
					if (null != dlfModel) {
						// With usePageDimension the sequencer is given level 2; otherwise the
						// level is the page count.
						final int level = usePageDimension ? 2 : extractionPages.size();
						Set<Integer> pageSequence = PageNumberSequencer.generatePageNumbersSequence(dlfModel.getLearningModel()
								.getPageNumbers(), extractionPages.size(), level);
						LOGGER.debug("Page Sequence generated to extract values for dlf are {}. ", pageSequence);
						for (Integer pageNumber : pageSequence) {
							// The sequence may hold numbers outside 1..size, which are skipped.
							if (pageNumber > extractionPages.size() || pageNumber <= 0) {
								continue;
							}
							LOGGER.debug("Processing page number {} to extract values for dlf. ", pageNumber);
							// Page numbers are 1-based, so page 1 is list index 0.
							ExtractionPage extractionPage = extractionPages.get(pageNumber - 1);
							JobParameters jobParams = params.get(extractionPage.getPageId());
							if (null == jobParams) {
								jobParams = perpareJobParameters(training, extractionPage, dictionaryFolderPath);
								params.put(extractionPage.getPageId(), jobParams);
							}
							// A true result means this page met the threshold, so no later page in
							// the sequence is tried.
							boolean metThreshold = dlfExtractionService.extract(trainingParams, jobParams, dlfModel, docField, threshold);
							if (metThreshold) {
								LOGGER.debug("Machine learning extraction threshold met with {}, stopping processing further.. ",
										threshold);
								break;
							}
						}
						// The field is added whether or not any page met the threshold.
						docFieldList.add(docField);
					} else {
						LOGGER.debug("{} DLF value is already extracted or learning doesn't exist.", docField.getName());
					}
				} else {
					LOGGER.debug("No Learning exist for {}", docTypeName);
				}
			} 
		} catch (Exception exception) {
			LOGGER.error(exception.getMessage(), exception);
			throw new MLException(exception.getMessage(), exception);
		}
		// docFields is null when there is no learning for the type and empty when the field has no
		// trained model or already has a value.
		return new ImmutablePair<String, Document.DocumentLevelFields>(docIdentifier, docFields);
	}

	/**
	 * Keeps 0 to 100 inclusive; 150 or -5 become 90.
	 */
	private float validateThreshold(float threshold) {
		return threshold < 0.0F || threshold > 100.0F ? 90.0F : threshold;
	}

	/**
	 * Rebuilds the name-to-model map on each call; with duplicate names the last trained model
	 * wins.
	 */
	private List<Dlf> getDlfExtractionList(DocumentType docTypeLearning, List<DocField> docFieldList) {
		List<Dlf> extractDlfList = null;
		List<Dlf> trainedDlfList = docTypeLearning.getDlfs().getDlf();
		if (!CollectionUtil.isEmpty(trainedDlfList)) {
			Map<String, Dlf> trainedDlfMap = new HashMap<String, Dlf>(trainedDlfList.size());
			for (Dlf dlf : trainedDlfList) {
				trainedDlfMap.put(dlf.getName(), dlf);
			}
			final Set<String> trainedDlfNameList = trainedDlfMap.keySet();
			
			for (DocField docField : docFieldList) {
				String docFieldName = docField.getName();
				// A field that already has a value is skipped, even if trained, and gets the same
				// debug message as an untrained one.
				if ("".equals(docField.getValue().trim()) && trainedDlfNameList.contains(docFieldName)) {
					if (null == extractDlfList) {
						extractDlfList = new ArrayList<Dlf>(docFieldList.size());
					}
					extractDlfList.add(trainedDlfMap.get(docFieldName));
				} else {
					LOGGER.debug("No training exist for dlf {}", docFieldName);
				}
			}
		}
		return extractDlfList;
	}

	/**
	 * Builds the parameters for one page: the training's custom parameters are merged with the
	 * SIMPLE knowledge-base types and the COMPOSITE block types from the dictionary folder, then
	 * the page is analysed with the result.
	 */
	private JobParameters perpareJobParameters(SdkExtractionTrainingModel training, ExtractionPage extractionPage, String
			dictionaryFolderPath) throws MLException {
		CustomParameters customParameters = training.getCustomParameters();
		CustomParameters predefinedParams = KnowledgeBaseRegexType.SIMPLE.getTypeSet(dictionaryFolderPath);
		CustomParameters blockParams = KnowledgeBaseRegexType.COMPOSITE.getTypeSet(dictionaryFolderPath);
		// The SIMPLE set takes over the COMPOSITE block data so one object carries both before
		// merging.
		predefinedParams.setCustomBlockDatas(blockParams.getCustomBlockDatas());
		BatchUtils.mergeCustomParameters(customParameters, predefinedParams);
		HocrPages.HocrPage hocrPage = extractionPage.getHocrPages();
		// Page analysis happens here, which is why extractFields caches these parameters per page.
		List<Data> valueList = sdkPageAnalyzerService.getValues(extractionPage.getHocrPages(), customParameters, false,
				dictionaryFolderPath, extractionPage.isFuzzyMatch());
		String pageID = hocrPage.getPageID();
		// Page and values are keyed by the hOCR page ID, while the cache in extractFields uses the
		// extraction page's ID.
		JobParameters jobParams = new JobParameters.JobParamBuilder().addPage(pageID, hocrPage).addValues(pageID, valueList)
				.setCustomParameters(customParameters).addRootDictionaryFolderpath(dictionaryFolderPath).build();
		final Map<String, ValueTypeDto> regexMappingPropertyMap = KnowledgeBaseRegexType.getRegexMappingPropertyMap(dictionaryFolderPath);
		jobParams.setRegexMappingPropertyMap(regexMappingPropertyMap);
		return jobParams;
	}

	/**
	 * Returns null when the field already has a value, the type has no trained fields, or none
	 * matches the field's name.
	 */
	private Dlf getDlfModel(DocumentType docTypeLearning, DocField docField) {
		Dlf extractDlf = null;
		List<Dlf> trainedDlfList = docTypeLearning.getDlfs().getDlf();
		if (!CollectionUtil.isEmpty(trainedDlfList)) {
			if ("".equals(docField.getValue().trim())) {
				Map<String, Dlf> trainedDlfMap = new HashMap<String, Dlf>(trainedDlfList.size());
				for (Dlf dlf : trainedDlfList) {
					trainedDlfMap.put(dlf.getName(), dlf);
				}
				String docFieldName = docField.getName();
				extractDlf = trainedDlfMap.get(docFieldName);
				if (null == extractDlf) {
					LOGGER.debug("No training exist for dlf {}", docFieldName);
				}
			}
		}
		return extractDlf;
	}
}
