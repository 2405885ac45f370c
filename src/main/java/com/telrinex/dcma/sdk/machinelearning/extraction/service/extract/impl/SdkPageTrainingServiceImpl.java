/*
 * Turns one labelled page into rule sets, one per usable DLF sample. train builds a quadrant tree
 * and filtered anchor set for the page and for each competitive page, keyed by page id. It then
 * hands each sample to getRuleSet, which packs the DLF name, regex, page number and value type
 * into a DlfTraining. The sample's value and box go into a Region, and the DLF training service
 * builds the rule set from these.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfTraining;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkDlfTrainingService;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkPageTrainingService;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.HOCRUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.LocaleUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.DlfSample;
import com.telrinex.dcma.sdk.textanalyzer.vo.DlfSampleInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.EnumUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SdkPageTrainingServiceImpl implements SdkPageTrainingService {

	private static final long serialVersionUID = 1L;

	private static Logger LOGGER = LoggerFactory.getLogger(SdkModelTrainServiceImpl.class);

	/**
	 * Builds the actual RuleSet from a DlfTraining; this class only prepares its inputs.
	 */
	@Autowired
	private SdkDlfTrainingService dlfTrainingService;

	@Autowired
	private SdkPageAnalyzerService sdkPageAnalyzerService;

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Collection<RuleSet> train(ExtractionPage page, CustomParameters customParameters,
			Map<String, ValueTypeDto> regexMappingPropertyMap, String dictionaryPath) throws MLException {

		// A null page yields null; any other page yields a list, empty when no samples are usable.
		Collection<RuleSet> ruleSetCollection = null;
		if (page != null) {
			String pageId = page.getPageId();
			LOGGER.debug("Starting training for page {}", pageId);

			ruleSetCollection = new ArrayList<>();
			HocrPages.HocrPage hocrPage = page.getHocrPages();
			// The tree is built before the check below, which then requires both hocrPage and tree
			// to be non-null before any rule set is made.
			QuadrantTree tree = HOCRUtils.create(hocrPage);
			LOGGER.debug("Quadrant tree created for the page");
			
			List<DlfSample> dlfSampleList = page.getDlfSampleList();
			// Language code and fuzzy-match flag are read once per page and reused for every
			// sample and competitive page.
			if (!CollectionUtil.isEmpty(dlfSampleList) && null != hocrPage && null != tree) {
				LOGGER.debug("Generating rule sets");
				String langCode = LocaleUtils.getLanguageCode(hocrPage);
				boolean matchingType = page.isFuzzyMatch();
				Set<String> filteredAnchors = sdkPageAnalyzerService.getFilteredAnchors(hocrPage, customParameters, true,
						dictionaryPath ,matchingType);

				List<HocrPages.HocrPage> competitiveHocrPage = page.getCompetitiveHocrPages();
				Map<String, QuadrantTree> competitiveTree = new HashMap<>(competitiveHocrPage.size());
				Map<String, Set<String>> competitiveFilteredAnchors = new HashMap<>(competitiveHocrPage.size());

				// The trained page is stored first under its own id, so both maps always include
				// it next to its competitors. A competitive page with the same id replaces that
				// entry.
				competitiveTree.put(pageId, tree);
				competitiveFilteredAnchors.put(pageId, filteredAnchors);

				// Competitive pages use the same custom parameters, dictionary and match type as
				// the trained page, so their anchors are filtered the same way.
				for (HocrPages.HocrPage compHocrPage : competitiveHocrPage) {
					competitiveTree.put(compHocrPage.getPageID(), HOCRUtils.create(compHocrPage));
					competitiveFilteredAnchors.put(compHocrPage.getPageID(),
							sdkPageAnalyzerService.getFilteredAnchors(compHocrPage, customParameters, true, dictionaryPath, matchingType));
				}

				// Samples producing no rule set are dropped, so the result can be shorter than the
				// sample list.
				for (DlfSample dlfSample : dlfSampleList) {
					RuleSet ruleSet = getRuleSet(hocrPage, tree, dlfSample, langCode, filteredAnchors, regexMappingPropertyMap,
							competitiveTree, competitiveFilteredAnchors, dictionaryPath);
					if (null != ruleSet) {
						ruleSetCollection.add(ruleSet);
					}
				}
			}
		}

		return ruleSetCollection;
	}

	/**
	 * Returns null when the sample or its sample info is null; otherwise the result comes from the
	 * DLF training service.
	 */
	private RuleSet getRuleSet(HocrPages.HocrPage hocrPage, QuadrantTree tree, DlfSample dlfSample, String langCode, Set<String> filteredAnchors,
			final Map<String, ValueTypeDto> regexMappingPropertyMap, Map<String, QuadrantTree> competitiveTree,
			Map<String, Set<String>> competitiveFilteredAnchors, String dictionaryPath) throws MLException {
		RuleSet ruleSet = null;
		DlfSampleInfo dlfSampleInfo = (dlfSample == null) ? null : dlfSample.getDlfSampleInfo();
		if (null != dlfSampleInfo) {

			LOGGER.debug("Generating rule set for DLF: {}", dlfSampleInfo.getDlfName());
			DlfTraining training = new DlfTraining();
			training.setDlfName(dlfSampleInfo.getDlfName());
			training.setPage(hocrPage);
			training.setTree(tree);
			training.setRegex(dlfSampleInfo.getRegex());
			training.setPageNumber(dlfSampleInfo.getPageNumber());

			// The Region carries the labelled value and its bounding box into training.
			Region region = new Region();
			// Populate the DLF value and coordinates
			region.setData(dlfSample.getDlfValue());
			CoordinateDto coordinates = dlfSample.getCoordinates();
			// The int casts drop any fractional part of the coordinates.
			region.setX0((int) coordinates.getX0());
			region.setX1((int) coordinates.getX1());
			region.setY0((int) coordinates.getY0());
			region.setY1((int) coordinates.getY1());

			// EnumUtils.getEnum returns null for a null name or one matching no Type constant,
			// which selects the custom branch below.
			Type type = EnumUtils.getEnum(Type.class, dlfSampleInfo.getSelectedType());
			ValueTypeDto valueTypeDto = new ValueTypeDto();
			if (null != type) {
				LOGGER.debug("Value type of DLF is {}", type);
				valueTypeDto.setType(type);
				valueTypeDto.setCustomType(type.name());
			} else {
				LOGGER.debug("Value type of DLF is Custom");
				// A type label matching no constant is treated as REGEX, and the raw label is kept
				// as the custom type for later lookup.
				valueTypeDto.setType(Type.REGEX);
				valueTypeDto.setCustomType(dlfSampleInfo.getSelectedType());
			}

			training.setValueType(valueTypeDto);

			// All pages' trees and anchors go with each sample, so the DLF training service can
			// compare this page with its competitors.
			ruleSet = dlfTrainingService.train(training, region, langCode, filteredAnchors, regexMappingPropertyMap, competitiveTree,
					competitiveFilteredAnchors, dictionaryPath);
		}
		return ruleSet;
	}

}
