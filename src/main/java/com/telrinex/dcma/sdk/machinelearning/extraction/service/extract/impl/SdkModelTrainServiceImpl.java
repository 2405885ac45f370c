/*
 * Turns labelled extraction pages into per-document-type, per-DLF training models, and merges a
 * new model into an existing one. generateModel sends every page through the page training service
 * with one shared regex mapping, then pairs each page with its rule sets. It groups those rule
 * sets by the page's document type name. For each distinct DLF name it builds a separate
 * SdkExtractionTrainingModel holding one DocumentType with one Dlf. mergeTrainingModel walks
 * document types, then DLFs, then rule sets, and grows the existing model in place.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlfs;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkModelTrainService;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkPageTrainingService;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.Stopwords;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.KnowledgeBaseRegexType;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SdkModelTrainServiceImpl implements SdkModelTrainService {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private static Logger LOGGER = LoggerFactory.getLogger(SdkModelTrainServiceImpl.class);
	/**
	 * Produces the rule sets for one page; generateModel calls it once per page, in input order.
	 */
	@Autowired
	private SdkPageTrainingService pageTrainingService;

	/**
	 * Used here only to pass analyzeSpansForValues through unchanged.
	 */
	@Autowired
	private SdkPageAnalyzerService sdkPageAnalyzerService;

	/**
	 * Result is keyed first by document type name, then by DLF name. A null page list returns
	 * null, while an empty list throws.
	 */
	@Override
	public Map<String, Map<String, SdkExtractionTrainingModel>> generateModel(final List<ExtractionPage> extractionPagesList,
			CustomParameters customParameters, final String dictionaryPath) throws MLException {

		Map<String, Map<String, SdkExtractionTrainingModel>> mapModels = null;
		if (null != extractionPagesList) {
			// An empty list is an error rather than an empty result, so callers can tell "nothing
			// supplied" (null input, null result) from "nothing to train" (exception).
			if (extractionPagesList.isEmpty()) {
				throw new MLException("No training available");
			}
			// The batch id is read from the first page only; the code does not check that the
			// other pages share it.
			LOGGER.info("Starting training for batch {}", extractionPagesList.get(0).getBatchId());
			// Runs once, before any page is trained, so every page in this batch starts from the
			// same stopword state.
			Stopwords.clearStopWordsMap();
			// Built once from dictionaryPath and passed to every page's training, rather than
			// being reloaded per page.
			Map<String, ValueTypeDto> regexMappingPropertyMap = KnowledgeBaseRegexType.getRegexMappingPropertyMap(dictionaryPath);

			// Each page stays paired with its own rule sets because grouping later needs the
			// page's document type name.
			List<Pair<ExtractionPage, Collection<RuleSet>>> pageRuleSets = new ArrayList<>();
			for (ExtractionPage extractionPage : extractionPagesList) {
				pageRuleSets.add(new ImmutablePair<>(extractionPage, pageTrainingService.train(extractionPage, customParameters,
						regexMappingPropertyMap, dictionaryPath)));
			}
			LOGGER.debug("Page rule sets generated.");

			if (!CollectionUtil.isEmpty(pageRuleSets)) {
				LOGGER.debug("Generating extraction training model");
				mapModels = new HashMap<String, Map<String, SdkExtractionTrainingModel>>(1);
				// Pages whose document type name is empty, or whose rule sets are empty, drop out
				// here, so their document type gets no entry in the result.
				Map<String, Collection<RuleSet>> documentRuleSetsMap = getDocumentRuleSetsMap(pageRuleSets);
				Set<Map.Entry<String, Collection<RuleSet>>> documentRulesEntrySet = documentRuleSetsMap.entrySet();
				for (Map.Entry<String, Collection<RuleSet>> documentRules : documentRulesEntrySet) {
					Map<String, SdkExtractionTrainingModel> docLearnModel = createExtractionTrainingModel(documentRules.getKey(),
							documentRules.getValue());
					mapModels.put(documentRules.getKey(), docLearnModel);
				}
			}
			LOGGER.debug("Fetched the training model. ");
		}

		LOGGER.debug("Batch training completed");
		return mapModels;
	}

	/**
	 * Merges rule sets across pages of the same document type. For example, invoice page A with
	 * rules for total and date, plus invoice page B with a rule for total, gives invoice mapped to
	 * [total_A, date_A, total_B]. Null pairs are skipped.
	 */
	private Map<String, Collection<RuleSet>> getDocumentRuleSetsMap(List<Pair<ExtractionPage, Collection<RuleSet>>> pageRuleSets) {

		Map<String, Collection<RuleSet>> documentRuleSets = new HashMap<>();
		for (Pair<ExtractionPage, Collection<RuleSet>> tuple : pageRuleSets) {
			if (null != tuple) {
				String documentTypeName = tuple.getLeft().getDocumentTypeName();
				Collection<RuleSet> ruleSets = tuple.getRight();

				if (!CollectionUtil.isEmpty(ruleSets) && !StringUtil.isNullOrEmpty(documentTypeName)) {
					Collection<RuleSet> collection = documentRuleSets.get(documentTypeName);
					if (null == collection) {
						collection = new ArrayList<RuleSet>();
						documentRuleSets.put(documentTypeName, collection);
					}
					collection.addAll(ruleSets);
				}
			}
		}

		return documentRuleSets;
	}

	/**
	 * Returns null when the collection is empty or the name is empty; otherwise it returns one
	 * entry per distinct DLF name.
	 */
	private Map<String, SdkExtractionTrainingModel> createExtractionTrainingModel(final String documentTypeName,
			final Collection<RuleSet> mergedRuleSetCollection) {

		Map<String, SdkExtractionTrainingModel> docLearningMap = null;
		if (!CollectionUtil.isEmpty(mergedRuleSetCollection) && !StringUtil.isNullOrEmpty(documentTypeName)) {

			// Uniqueness here is case-sensitive, while getDlfLearningModel matches names ignoring
			// case. So "Total" and "total" become two entries, and each one collects the rule sets
			// of both.
			Set<String> uniqueDlfNames = new HashSet<String>();
			for (RuleSet ruleSet : mergedRuleSetCollection) {
				uniqueDlfNames.add(ruleSet.getDlfName());
			}

			docLearningMap = new HashMap<String, SdkExtractionTrainingModel>(1);
			for (String dlfName : uniqueDlfNames) {

				// A fresh model, document type and Dlfs are built per DLF, so no two map entries
				// share any of these objects.
				SdkExtractionTrainingModel extractionTrainingModel = new SdkExtractionTrainingModel();
				DocumentType trainingModel = new DocumentType();
				trainingModel.setName(documentTypeName);

				Dlfs allDlfs = new Dlfs();
				trainingModel.setDlfs(allDlfs);

				List<Dlf> dlfList = allDlfs.getDlf();
				LOGGER.debug("Creating DLF extraction learning model for dlf: {} and document type: {}", dlfName, documentTypeName);
				DlfExtractionLearningModel dlfLearningModel = getDlfLearningModel(mergedRuleSetCollection, dlfName);

				Dlf dlf = new Dlf();
				dlf.setName(dlfName);
				dlfList.add(dlf);

				// A null DLF name makes getDlfLearningModel return null, leaving that Dlf with no
				// learning model. Only non-null models are finalized before attachment.
				if (null != dlfLearningModel) {
					dlfLearningModel.finalizeModel();
					dlf.setLearningModel(dlfLearningModel);
				}

				extractionTrainingModel.add(trainingModel);

				docLearningMap.put(dlfName, extractionTrainingModel);
			}
		}

		return docLearningMap;
	}

	/**
	 * Filters all rules down to those whose DLF name matches case-insensitively. It returns a
	 * named model even when nothing matches, and returns null only for empty input or an empty
	 * name.
	 */
	private DlfExtractionLearningModel getDlfLearningModel(final Collection<RuleSet> allRules, final String dlfName) {
		DlfExtractionLearningModel dlfLearningModel = null;
		if (!CollectionUtil.isEmpty(allRules) && !StringUtil.isNullOrEmpty(dlfName)) {

			List<RuleSet> requiredRuleSets = new ArrayList<RuleSet>(allRules.size());
			for (RuleSet ruleSet : allRules) {
				if (dlfName.equalsIgnoreCase(ruleSet.getDlfName())) {
					requiredRuleSets.add(ruleSet);
				}
			}

			dlfLearningModel = new DlfExtractionLearningModel();
			dlfLearningModel.setDlfName(dlfName);

			if (!CollectionUtil.isEmpty(requiredRuleSets)) {
				for (RuleSet ruleSet : requiredRuleSets) {
					dlfLearningModel.addRule(ruleSet);
				}
			}
		}
		return dlfLearningModel;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void mergeTrainingModel(SdkExtractionTrainingModel existingModel, SdkExtractionTrainingModel newModel) {

		// Mutates existingModel in place and does nothing if either argument is null. A document
		// type missing from existingModel is added whole; one already present has its DLFs merged
		// instead.
		if (null != existingModel && null != newModel) {
			List<DocumentType> newDocLearnings = newModel.getDocTypeLearning();
			if (!CollectionUtil.isEmpty(newDocLearnings)) {
				for (DocumentType newDocLearning : newDocLearnings) {
					DocumentType existingDocLearning = existingModel.getTrainingByDocumentName(newDocLearning.getName());
					if (null == existingDocLearning) {
						existingModel.add(newDocLearning);
					} else {
						mergeDLFs(existingDocLearning.getDlfs(), newDocLearning.getDlfs());
					}
				}
			}
		}
	}

	/**
	 * An empty existing list takes all new DLFs at once. Otherwise each new DLF is looked up by
	 * name: it is appended if absent, or its learning model is merged if present.
	 */
	private void mergeDLFs(Dlfs existingDLFs, Dlfs newDLFs) {

		if (null != existingDLFs && null != newDLFs) {
			List<Dlf> existingDLFList = existingDLFs.getDlf();
			List<Dlf> newDLFList = newDLFs.getDlf();
			if (!CollectionUtil.isEmpty(newDLFList)) {
				if (CollectionUtil.isEmpty(existingDLFList)) {
					existingDLFList.addAll(newDLFList);
				} else {
					for (Dlf newDlf : newDLFList) {
						Dlf existingDlf = existingDLFs.getDlfByName(newDlf.getName());
						if (null == existingDlf) {
							existingDLFList.add(newDlf);
						} else {
							DlfExtractionLearningModel newLearningModel = newDlf.getLearningModel();
							DlfExtractionLearningModel existingLearningModel = existingDlf.getLearningModel();
							mergeLearningModel(existingLearningModel, newLearningModel);
						}
					}
				}
			}
		}
	}

	/**
	 * Merges only when both models exist and their DLF names match exactly (case-sensitive), so a
	 * mismatched pair is left untouched.
	 */
	private void mergeLearningModel(DlfExtractionLearningModel existingLearningModel,
			DlfExtractionLearningModel newLearningModel) {

		if (null != existingLearningModel && null != newLearningModel
				&& existingLearningModel.getDlfName().equals(newLearningModel.getDlfName())) {
			Collection<RuleSet> newRuleSetsCollection = newLearningModel.getRuleSetsCollection();
			if (!CollectionUtil.isEmpty(newRuleSetsCollection)) {
				Collection<RuleSet> existingRuleSetsCollection = existingLearningModel.getRuleSetsCollection();
				// When the existing collection is empty, new rule sets are added directly;
				// otherwise each one goes through addRule.
				if (CollectionUtil.isEmpty(existingRuleSetsCollection)) {
					existingRuleSetsCollection.addAll(newRuleSetsCollection);
				} else {
					for (RuleSet newRuleSet : newRuleSetsCollection) {
						existingLearningModel.addRule(newRuleSet);
					}
				}
			}
		}
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public List<Data> analyzeSpansForValues(CustomParameters customParameters, String languageCode,
			List<HocrPages.HocrPage.Spans.Span> spanList, String dictionaryPath, Map<String, Set<String>> dictionaryTempData,
			boolean fuzzyMatch) {
		// Pure delegation: every argument is passed to the page analyzer unchanged.
		return sdkPageAnalyzerService.analyzeSpansForValues(customParameters, languageCode, spanList, dictionaryPath,
				dictionaryTempData, fuzzyMatch);
	}

}
