package com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.ValuePageZone;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.SdkAnchorsExtractionService;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.RegionUtil;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.Stopwords;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.layout.Node;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DelimiterUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <code>SdkDefaultAnchorServiceImpl</code> represents the default implementations for extraction of anchors from a value found in a
 * page.
 */
public class SdkDefaultAnchorServiceImpl implements SdkAnchorsExtractionService<AnchorLearning> {

	/**
	 * North line 1.
	 */
	private static final String FIRST_LINE = "FIRST_LINE";

	/**
	 * North line 2.
	 */
	private static final String SECOND_LINE = "SECOND_LINE";

	private static final long serialVersionUID = 1L;

	/**
	 * EAST coordinate confidence.
	 */
	private static final float EAST_COORDINATE_CONFIDENCE = 0.005f;

	/**
	 * WEST anchor confidence.
	 */
	private static final float[] WEST_ANCHOR_CONFIDENCE = { 1.0f, 0.50f };

	/**
	 * NORTH anchor confidence.
	 */
	private static final float[] FIRST_NORTH_LINE_ANCHOR_CONFIDENCE = { 1.0f, 0.5f };

	/**
	 * NORTH anchor confidence.
	 */
	private static final float[] SECOND_NORTH_LINE_ANCHOR_CONFIDENCE = { 0.5f, 0.2f };

	/**
	 * SOUTH anchor confidence.
	 */
	private static final float[] SOUTH_ANCHOR_CONFIDENCE = { 0.8f };

	/**
	 * Least anchor confidence.
	 */
	private static final float[] LEAST_ANCHOR_CONFIDENCE = { 0.1f };

	/**
	 * Regions separator.
	 */
	private static final String REGION_SEPARATOR = " ";

	/**
	 * Max West Regions.
	 */
	private static final int MAX_WEST_REGIONS = 2;

	/**
	 * Max North Regions.
	 */
	private static final int MAX_NORTH_REGIONS = 2;

	/**
	 * Max South Regions.
	 */
	private static final int MAX_SOUTH_REGIONS = 1;

	/**
	 * Max East Regions blocks count.
	 */
	private static final int MAX_EAST_BLOCKS_COUNT = 2;
	
	/**
	 * Minimum number of anchors to be searched.
	 */
	private static final int MINIMUM_ANCHORS_REQUIRED = 8;
	
	/**
	 * Anchors split regex
	 */
	private static String ANCHOR_SPLIT_REGEX = "\\s";

	/**
	 * The LOGGER.
	 */
	private static Logger LOGGER = LoggerFactory.getLogger(SdkDefaultAnchorServiceImpl.class);
	

	@Autowired
	private SdkUniGramService sdkUniGramService;

	@Autowired
	private SdkBiGramService sdkBiGramService;

	@Autowired
	private SdkPageAnalyzerService sdkPageAnalyzerService;

	/**
	 * Gets the competitive anchors.
	 *
	 * @param competitiveTree the competitive spans.
	 * @param competitiveFilteredAnchors the competitive filtered anchors.
	 * @param langCode the lang code.
	 * @param dlfName the dlf name.
	 * @param spanToLearn the span to learn.
	 * @param spanToLearnAnchors the span to learn anchors.
	 * @param regexMappingPropertyMap the regex mapping property map.
	 * @param pageId the page id.
	 * @param pageWidth the page width.
	 * @param pageHeight the page height.
	 * @param dictionaryPath the dictionary path.
	 * @param regex the regex.
	 * @return the competitive anchors.
	 */
	@Override
	public Collection<Collection<AnchorLearning>> getCompetitiveAnchors(Map<String, QuadrantTree> competitiveTree, String regex,
			Map<String, Set<String>> competitiveFilteredAnchors, String langCode, String dlfName, Span spanToLearn,
			final Collection<AnchorLearning> spanToLearnAnchors, Map<String, ValueTypeDto> regexMappingPropertyMap,
			String pageId, long pageWidth, long pageHeight, String dictionaryPath) {
		final Collection<Collection<AnchorLearning>> competitiveAnchorsLearnings = new ArrayList<Collection<AnchorLearning>>();

		// A null span to learn yields an empty list.
		if (null != spanToLearn) {
			Iterator<Map.Entry<String, QuadrantTree>> mapEntryIterator = competitiveTree.entrySet().iterator();
			while (mapEntryIterator.hasNext()) {
				Map.Entry<String, QuadrantTree> entry = mapEntryIterator.next();
				String compPageId = entry.getKey();
				QuadrantTree compTree = entry.getValue();
				List<Data> potentialValues = sdkPageAnalyzerService.getTrainingPotentialValues(compPageId);
				if (null != potentialValues) {
					for (Data potentialValue : potentialValues) {

						// Only coordinates are copied into the span, which is all getAnchors reads
						// from it.
						Span competitiveSpan = new Span();
						CoordinateDto coordinates = potentialValue.getCoordinates();
						Coordinates spanCoordinate = new Coordinates();
						spanCoordinate.setX0(BigInteger.valueOf(coordinates.getX0()));
						spanCoordinate.setX1(BigInteger.valueOf(coordinates.getX1()));
						spanCoordinate.setY0(BigInteger.valueOf(coordinates.getY0()));
						spanCoordinate.setY1(BigInteger.valueOf(coordinates.getY1()));
						competitiveSpan.setCoordinates(spanCoordinate);

						if (isCompetitiveValue(potentialValue.getExtractedData(), regex, regexMappingPropertyMap)) {
							LOGGER.debug("The value ", potentialValue.getExtractedData().getOriginalValue(),
									" is a competitor anchor for DLF ", dlfName);
							Collection<AnchorLearning> competitiveAnchors = getAnchors(compTree, competitiveSpan,
									competitiveFilteredAnchors.get(compPageId), langCode, pageWidth, pageHeight, dictionaryPath, false);
							// Competitor sets matching the learned span's anchors, or an earlier
							// competitor's set, are skipped. This keeps each distinct anchor set
							// once.
							boolean isValid = null != competitiveAnchors;
							/*
							 * Check for duplicate anchor learning collection, if competitor's anchor learning is same as span to
							 * learn's anchor learning, then ignore this competitor anchor and don't add this to anchor learning.
							 */
							if (!CollectionUtil.isEmpty(competitiveAnchors)) {
								if (!CollectionUtil.isEmpty(spanToLearnAnchors)) {
									if (competitiveAnchors.equals(spanToLearnAnchors)) {
										isValid = false;
									}
								}
							}
							if (isValid) {
								for (Collection<AnchorLearning> anchors : competitiveAnchorsLearnings) {
									if (competitiveAnchors.equals(anchors)) {
										isValid = false;
										break;
									}
								}
							}

							if (isValid) {
								competitiveAnchorsLearnings.add(competitiveAnchors);
							}
						}
					}
				}
			}
		}
		return competitiveAnchorsLearnings;
	}

	/**
	 * Checks if is competitive value.
	 *
	 * @param extractedData the extracted data.
	 * @param learnTypeValue the learn type.
	 * @param regexMappingPropertyMap the regex mapping property map.
	 * @return true, if is competitive value.
	 */
	private boolean isCompetitiveValue(ExtractedData extractedData, String learnTypeValue,
			Map<String, ValueTypeDto> regexMappingPropertyMap) {
		boolean isValid = false;
		if (null != extractedData) {
			ValueTypeDto valueType = extractedData.getValueType();
			Type type = valueType.getType();
			String types = type.name();
			// For REGEX, COMPOSITE and DICTIONARY values, the custom type name stands in for the
			// enum name.
			if (Type.REGEX == type || Type.COMPOSITE == type || Type.DICTIONARY == type) {
				types = valueType.getCustomType();
			}
			if (null != types) {
				String originalTypeName = valueType.getCustomType();
				String parentType = TypeUtils.getParentType(regexMappingPropertyMap, valueType);
				// Type names are compared without regard to case.
				if (learnTypeValue.equalsIgnoreCase(originalTypeName)) {
					isValid = true;
				} else if (null != parentType) {
					// Walks the value's parent types upward until ALL, looking for the learned
					// type.
					do {
						if (learnTypeValue.equalsIgnoreCase(parentType)) {
							isValid = true;
							break;
						}
						parentType = TypeUtils.getParentType(regexMappingPropertyMap, parentType);
					} while (null != parentType && !Type.ALL.name().equalsIgnoreCase(parentType));
					if (!isValid) {
						String learnParentType = TypeUtils.getParentType(regexMappingPropertyMap, learnTypeValue);
						if (null != learnParentType) {
							// Walks the learned type's parents, matching against the value's type
							// or its immediate parent other than ALL.
							do {
								if (learnParentType.equalsIgnoreCase(originalTypeName)) {
									isValid = true;
									break;
								}

								String parentOfType = TypeUtils.getParentType(regexMappingPropertyMap, types);
								if (!Type.ALL.name().equalsIgnoreCase(parentOfType)) {
									if (learnParentType.equalsIgnoreCase(parentOfType)) {
										isValid = true;
										break;
									}
								}

								learnParentType = TypeUtils.getParentType(regexMappingPropertyMap, learnParentType);

							} while (null != learnParentType && !Type.ALL.name().equalsIgnoreCase(learnParentType));
						}
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * getAnchors : This method finds out all the anchors corresponding to the value associated to the span passed. The anchor is
	 * found in the directions (West/North/South/East) of the Span associated.
	 * 
	 * @param QuadrantTree tree
	 * @param Span spanToLearn
	 * @param Set<String> anchors
	 * @param lang
	 * @param dictionaryPath
	 * @return Collection<AnchorLearning>
	 */
	@Override
	public Collection<AnchorLearning> getAnchors(QuadrantTree tree, Span spanToLearn, Set<String> anchorsList, String lang,
			long pageWidth, long pageHeight, String dictionaryPath, boolean isExtraction) {
		Set<AnchorLearning> anchorSet = null;

		// Returns null, not an empty set, when the tree, span, node, anchor list or zone is
		// missing.
		if (null != tree && null != spanToLearn) {
			Coordinates coordinates = spanToLearn.getCoordinates();

			// The page zone is taken from the span's top-left corner only.
			ValuePageZone spanValuePageZone = ValuePageZone.getZone(coordinates.getX0().intValue(), coordinates.getY0().intValue(),
					pageWidth, pageHeight);
			Node treeNode = tree.getSpan(coordinates.getX0().longValue(), coordinates.getY0().longValue());

			if (null != treeNode && !CollectionUtil.isEmpty(anchorsList) && null != spanValuePageZone) {

				String spanValuePageZoneName = spanValuePageZone.name();

				LOGGER.info("Page zone for value span is", spanValuePageZoneName);

				final Set<String> importantZoneNames = new HashSet<String>(4);
				importantZoneNames.add(spanValuePageZoneName);

				List<String> consecutiveZones = ValuePageZone.getAdjoiningPageZoneNames(spanValuePageZoneName);

				importantZoneNames.addAll(consecutiveZones);

				Collection<AnchorLearning> allAnchorLearnings = new ArrayList<AnchorLearning>();

				// 1. Find West Regions
				List<Region> westRegions = getRegionsInWest(tree, spanToLearn, treeNode, pageWidth, pageHeight);

				// 1.1 Extract West regions
				extractAnchorsFromRegions(allAnchorLearnings, importantZoneNames, westRegions, MAX_WEST_REGIONS,
						WEST_ANCHOR_CONFIDENCE, lang, dictionaryPath, isExtraction);

				// 2. Find North regions

				Map<String, List<Region>> northRegions = getRegionsInNorth(tree, spanToLearn, treeNode, pageWidth, pageHeight);

				if (!CollectionUtil.isEmpty(northRegions)) {
					// 2.1 Extract North Regions
					List<Region> firstLineRegions = northRegions.get(FIRST_LINE);
					int noOfRegions = extractAnchorsFromRegions(allAnchorLearnings, importantZoneNames, firstLineRegions,
							MAX_NORTH_REGIONS, FIRST_NORTH_LINE_ANCHOR_CONFIDENCE, lang, dictionaryPath, isExtraction);

					// North shares one budget of two regions. If the first line fills both, the
					// second line is skipped. If it fills one, the second line gets one slot,
					// scored with SECOND_NORTH_LINE_ANCHOR_CONFIDENCE[0], which is 0.5.
					int noOfRegionsLeft = MAX_NORTH_REGIONS - noOfRegions;
					if (noOfRegionsLeft > 0) {
						List<Region> secondLineRegions = northRegions.get(SECOND_LINE);
						extractAnchorsFromRegions(allAnchorLearnings, importantZoneNames, secondLineRegions, noOfRegionsLeft,
								SECOND_NORTH_LINE_ANCHOR_CONFIDENCE, lang, dictionaryPath, isExtraction);
					}
				}

				// 3. Find South Regions
				List<Region> southRegions = getRegionsInSouth(tree, spanToLearn, treeNode, pageWidth, pageHeight);

				// 3.1 Extract South Region
				extractAnchorsFromRegions(allAnchorLearnings, importantZoneNames, southRegions, MAX_SOUTH_REGIONS,
						SOUTH_ANCHOR_CONFIDENCE, lang, dictionaryPath, isExtraction);

				// 4. Filter extracted anchors from dictionary
				filter(allAnchorLearnings, anchorsList, lang);

				// The set is keyed by anchor name, so MINIMUM_ANCHORS_REQUIRED counts distinct
				// names, not learnings.
				anchorSet = getUniqueAnchorLearningsSet();

				anchorSet.addAll(allAnchorLearnings);

				// Fewer than 8 distinct names triggers a second pass over zones further from the
				// value, at LEAST_ANCHOR_CONFIDENCE (0.1).
				if (anchorSet.size() < MINIMUM_ANCHORS_REQUIRED) {
					// Clearing is safe because the first-pass learnings are already held in
					// anchorSet.
					allAnchorLearnings.clear();

					// 5. Extract anchors for less important zones

					Set<String> lessImportantZoneNames = new HashSet<String>(4);

					// Less important zones are neighbours of the adjoining zones, minus the
					// value's own zone and its direct neighbours.
					Set<String> consecutiveZoneNames = new HashSet<String>(4);

					for (String zoneName : consecutiveZones) {
						consecutiveZoneNames.addAll(ValuePageZone.getAdjoiningPageZoneNames(zoneName));
					}

					for (String zoneName : consecutiveZoneNames) {
						if (!importantZoneNames.contains(zoneName)) {
							lessImportantZoneNames.add(zoneName);
						}
					}

					// MAX_SOUTH_REGIONS (1) limits each direction to one region here, which
					// matches the single-entry LEAST_ANCHOR_CONFIDENCE array.
					extractAnchorsFromRegions(allAnchorLearnings, lessImportantZoneNames, westRegions, MAX_SOUTH_REGIONS,
							LEAST_ANCHOR_CONFIDENCE, lang, dictionaryPath, isExtraction);

					if (!CollectionUtil.isEmpty(northRegions)) {
						List<Region> firstLineRegions = northRegions.get(FIRST_LINE);
						int noOfRegions = extractAnchorsFromRegions(allAnchorLearnings, lessImportantZoneNames, firstLineRegions,
								MAX_SOUTH_REGIONS, LEAST_ANCHOR_CONFIDENCE, lang, dictionaryPath, isExtraction);
						// The second north line is tried only when the first line gave no anchors
						// in these zones.
						if (noOfRegions == 0) {
							List<Region> secondLineRegions = northRegions.get(SECOND_LINE);
							extractAnchorsFromRegions(allAnchorLearnings, lessImportantZoneNames, secondLineRegions,
									MAX_SOUTH_REGIONS, LEAST_ANCHOR_CONFIDENCE, lang, dictionaryPath, isExtraction);
						}
					}

					filter(allAnchorLearnings, anchorsList, lang);

					anchorSet.addAll(allAnchorLearnings);
				}

				// East anchors are the last resort, added only while fewer than 8 distinct names
				// exist, at confidence 0.005.
				if (anchorSet.size() < MINIMUM_ANCHORS_REQUIRED) {

					// Find East Regions

					extractEastAnchorLearnings(tree, spanToLearn, anchorSet, treeNode, lang, pageWidth, pageHeight);

					// Filtering runs on the set itself: the set is cleared and the kept anchors
					// are re-added.
					filter(anchorSet, anchorsList, lang);

				}
			}
		}

		if (null != anchorSet) {
			for (AnchorLearning learning : anchorSet) {
				// Any confidence above 1.0 is halved, e.g. 1.5 becomes 0.75. This runs on every
				// result, including the fallback and east anchors.
				if (learning.getConfidence() > 1.0f) {
					learning.setConfidence(learning.getConfidence() / 2.0f);
				}
			}
		}

		return anchorSet;
	}

	/**
	 * Extracts anchors from the regions lying in the required zones, scanning from the last region backwards.
	 * 
	 * @param allAnchorLearnings
	 * @param requiredZones
	 * @param regions
	 * @param maxRegions
	 * @param confidenceArray
	 * @param lang
	 * @param dictionaryPath
	 * @param isExtraction
	 * @return the number of regions from which anchors were extracted
	 */
	private int extractAnchorsFromRegions(Collection<AnchorLearning> allAnchorLearnings, Set<String> requiredZones,
			List<Region> regions, int maxRegions, final float[] confidenceArray, String lang, String dictionaryPath,
			boolean isExtraction) {
		Collection<AnchorLearning> anchorsCollection;
		int j = 0;

		if (!CollectionUtil.isEmpty(regions)) {

			int firstLineRegionsSize = regions.size() - 1;

			// Scans from the last region towards the first. It stops after maxRegions regions have
			// produced anchors. Regions outside the required zones, or that produce nothing, do
			// not count.
			for (int i = firstLineRegionsSize; i >= 0 && j != maxRegions; i--) {

				String regionZone = regions.get(i).getZone();

				if (null != regionZone && requiredZones.contains(regionZone)) {

					// The confidence comes from the count of regions already used, not from the
					// loop index, so confidenceArray must hold at least maxRegions entries. With
					// WEST {1.0, 0.5}, the first region that yields anchors gets 1.0 and the
					// second gets 0.5, even if regions in other zones lie between them.
					anchorsCollection = extractAnchorLearnings(regions.get(i), confidenceArray[j], lang, dictionaryPath, isExtraction);

					if (!CollectionUtil.isEmpty(anchorsCollection)) {
						allAnchorLearnings.addAll(anchorsCollection);
						// Only a region that yields anchors uses up one of the maxRegions slots.
						j++;
					}
				}
			}
		}
		// The caller uses this count to decide how many north slots remain for the second line.
		return j;

	}

	/**
	 * getUniqueAnchorLearningsSet.
	 * 
	 * @return
	 */
	private Set<AnchorLearning> getUniqueAnchorLearningsSet() {
		return new TreeSet<AnchorLearning>(new UniqueAnchorLearningComparator());
	}

	/**
	 * This class setups an uniqueness rule for anchor list creation.
	 */
	private static class UniqueAnchorLearningComparator implements Comparator<AnchorLearning>, Serializable {

		/**
		 * Names equal means duplicate: both objects are set to the higher confidence, so a TreeSet
		 * keeps its existing element but raises it to the best confidence seen (0.5 then 1.0 gives
		 * 1.0). This compare has side effects, so calling it changes confidences.
		 */
		@Override
		public int compare(final AnchorLearning object1, final AnchorLearning object2) {
			int comparison = object1.getName().compareTo(object2.getName());
			if (comparison == 0) {
				object1.setConfidence(Math.max(object1.getConfidence(), object2.getConfidence()));
				object2.setConfidence(object1.getConfidence());
			}
			return comparison;
		}
	}

	/**
	 * This method filters the anchors on the basis of set of anchors created from a competitive field. The span to be learnt is
	 * created using a competitive field. The anchors are created from this competitive field. The idea is to filter the anchors from
	 * out the extracted anchor list of the span to be learnt.
	 * 
	 * @param anchors
	 * @param anchorsValuesSet
	 * @param langCode
	 */

	private void filter(final Collection<AnchorLearning> anchors, final Set<String> anchorsValuesSet, final String langCode) {

		LOGGER.debug("Filtering anchors");

		if (!CollectionUtil.isEmpty(anchors) && null != anchorsValuesSet) {
			List<AnchorLearning> anchorsList = new ArrayList<AnchorLearning>();
			for (final AnchorLearning anchor : anchors) {
				String anchorName = anchor.getName();
				if (anchorsValuesSet.contains(anchorName)) {
					anchorsList.add(anchor);
				} else {
					// Multi-word names are split on single spaces. A single word that is not in
					// the set is dropped.
					String[] words = anchorName.split(REGION_SEPARATOR);
					if ((words.length) > 1) {
						boolean doAdd = false;
						int i = 0;
						for (String word : words) {
							// A multi-word anchor is kept when any word matches. Words before the
							// first match are delimiter-stripped; that word and later ones stay as
							// they are.
							if (anchorsValuesSet.contains(word)) {
								doAdd = true;
								break;
							}
							words[i++] = DelimiterUtils.removeDelimiters(word, langCode);
						}
						if (doAdd) {
							String anchorWord = StringUtil.concatenateUsingSeperator(REGION_SEPARATOR, words);
							// The kept anchor is renamed in place to the rejoined words.
							anchor.setName(anchorWord);
							anchorsList.add(anchor);
						}
					}
				}
			}

			anchors.clear();
			anchors.addAll(anchorsList);
		}

	}

	/**
	 * This method finds all the anchors for a spans to learn that is to the EAST of the span. The method scans the current line and
	 * the two lines above it.
	 * 
	 * @param QuadrantTree tree
	 * @param Span spanToLearn
	 * @param Collection<AnchorLearning> allAnchorLearnings
	 * @param Node treeNode
	 * @param String lang
	 */
	private void extractEastAnchorLearnings(QuadrantTree tree, Span spanToLearn, Collection<AnchorLearning> allAnchorLearnings,
			Node treeNode, String lang, long pageWidth, long pageHeight) {

		LOGGER.debug("Finding East anchors");

		// The same row, the row above and the one above that are scanned. The current row's
		// anchors are added last.
		final Region currentRow = tree.getRow(treeNode.asSpan());
		final Collection<AnchorLearning> eastCoordinateAnchorLearnings = getEastCoordinateAnchorLearnings(tree, spanToLearn, treeNode,
				currentRow, lang, pageWidth, pageHeight);

		if (null != currentRow) {
			Region previousRowRegion = tree.getPreviousRowRegion(currentRow);
			final Collection<AnchorLearning> northEastCoordinateAnchorLearnings = getEastCoordinateAnchorLearnings(tree,
					spanToLearn, treeNode, previousRowRegion, lang, pageWidth, pageHeight);

			if (null != northEastCoordinateAnchorLearnings) {
				allAnchorLearnings.addAll(northEastCoordinateAnchorLearnings);
			}

			if (null != previousRowRegion) {

				Region secondRowRegion = tree.getPreviousRowRegion(previousRowRegion);

				final Collection<AnchorLearning> secondRowRegionAnchorLearnings = getEastCoordinateAnchorLearnings(tree,
						spanToLearn, treeNode, secondRowRegion, lang, pageWidth, pageHeight);

				if (null != secondRowRegion) {
					allAnchorLearnings.addAll(secondRowRegionAnchorLearnings);
				}
			}

		}

		if (null != eastCoordinateAnchorLearnings) {
			allAnchorLearnings.addAll(eastCoordinateAnchorLearnings);
		}
	}

	/**
	 * getEastCoordinateAnchorLearnings.
	 * 
	 * @param tree
	 * @param spanToLearn
	 * @param node
	 * @param rowToScan
	 * @param langCode
	 * @param pageWidth
	 * @param pageHeight
	 * @return
	 */
	private Collection<AnchorLearning> getEastCoordinateAnchorLearnings(QuadrantTree tree, Span spanToLearn, Node node,
			Region rowToScan, String langCode, long pageWidth, long pageHeight) {
		// Find East Regions
		Collection<AnchorLearning> eastCoordinateAnchorLearnings;
		AnchorLearning eastAnchor;

		List<Node> eastNodesList = tree.getRowNodes(rowToScan);

		eastCoordinateAnchorLearnings = null;

		if (null != rowToScan) {
			eastCoordinateAnchorLearnings = new ArrayList<AnchorLearning>();
			List<Region> regions = RegionUtil.getRegions(eastNodesList, rowToScan, spanToLearn, pageWidth, pageHeight);
			// get MAX_EAST_BLOCKS_COUNT Regions to the EAST and extract anchors from them.

			for (int eastRegionIndex = getEastRegionIndex(node, regions, MAX_EAST_BLOCKS_COUNT); eastRegionIndex >= 0; eastRegionIndex--) {

				final Region region = regions.get(eastRegionIndex);

				if (null != region && isEast(node, region)) {

					String data = region.getData();

					final String[] wordsList = data.split(REGION_SEPARATOR);

					for (String word : wordsList) {
						eastAnchor = new AnchorLearning();
						String cleanWord = DelimiterUtils.removeDelimiters(word, langCode);

						if (StringUtil.isNotNullOrEmpty(cleanWord)) {

							eastAnchor.setName(cleanWord);
							eastAnchor.setConfidence(EAST_COORDINATE_CONFIDENCE);
							eastCoordinateAnchorLearnings.add(eastAnchor);
						}
					}
				}
			}
		}

		return eastCoordinateAnchorLearnings;
	}

	/**
	 * getEastRegionIndex.
	 * 
	 * @param node
	 * @param regions
	 * @param count
	 * @return
	 */
	private int getEastRegionIndex(Node node, List<Region> regions, int count) {
		int regionIndex = -1;
		int regionCount = 0;
		if (!CollectionUtil.isEmpty(regions)) {
			int index = 0;
			for (Region region : regions) {
				if (isEast(node, region)) {
					regionCount++;
					regionIndex = index;
					// Returns the index of the count-th region east of the node. If there are
					// fewer, it returns the last east region; with none it returns -1, so the
					// caller's loop does not run.
					if (regionCount == count) {
						break;
					}
				}
				index++;
			}
		}
		return regionIndex;
	}

	/**
	 * isEast.
	 * 
	 * @param node
	 * @param region
	 * @return
	 */
	private boolean isEast(Node node, Region region) {
		// East means the region starts at or beyond the node's right edge; touching counts.
		return (region.getX0() >= (node.getStartingXCoordinate() + node.getWidth()));
	}

	/**
	 * This method returns the Regions formed with the node of the tree to the WEST of the node of the tree passed. Important Note:
	 * This method returns only a few of the regions to the WEST not all. Caveat: This may result in loss of some anchors.
	 * 
	 * @param QuadrantTree tree
	 * @param Span spanToLearn
	 * @param Node node
	 * @param pageWidth
	 * @param pageHeight
	 * @return List<Region>
	 */
	private List<Region> getRegionsInWest(QuadrantTree tree, Span spanToLearn, Node node, long pageWidth, long pageHeight) {

		List<Node> rowNodes;

		LOGGER.debug("Finding West anchors");

		final Region currentRow = tree.getRow(node.asSpan());

		final List<Node> currentRowNodes = tree.getRowNodes(currentRow);

		List<Region> regions = null;

		if (!CollectionUtil.isEmpty(currentRowNodes)) {
			rowNodes = new ArrayList<Node>(currentRowNodes.size());

			for (Node n : currentRowNodes) {
				// Only nodes ending strictly before the value's left edge are used for west
				// regions.
				if ((n.getStartingXCoordinate() + n.getWidth()) < spanToLearn.getCoordinates().getX0().intValue()) {
					rowNodes.add(n);
				}
			}

			regions = RegionUtil.getRegions(rowNodes, currentRow, spanToLearn, pageWidth, pageHeight);
		}
		return regions;
	}

	/**
	 * This method returns a map of regions formed with the node of the tree which is to the NORTH of the node of the tree passed.
	 * Note: We check here in first line first, if we don't find anchor in first line we process second line.
	 * 
	 * @param QuadrantTree tree
	 * @param Span spanToLearn
	 * @param Node node
	 * @param pageWidth
	 * @param pageHeight
	 * @return Map<String, List<Region>>
	 */
	private Map<String, List<Region>> getRegionsInNorth(QuadrantTree tree, Span spanToLearn, Node node, long pageWidth, long pageHeight) {

		Map<String, List<Region>> rowRegions;
		List<Node> firstRow;
		Region firstRowRegion;
		List<Region> firstRowRegions;
		List<Node> secondRowNodes;
		Region secondRowSpan;
		List<Region> secondRowRegions;
		List<Region> thirdRowRegions;

		LOGGER.debug("Finding North anchors");

		final Region currentRow = tree.getRow(node.asSpan());

		rowRegions = null;

		if (null != currentRow) {

			firstRow = tree.getPreviousRow(currentRow);

			firstRowRegion = tree.getPreviousRowRegion(currentRow);

			firstRowRegions = getValidRegions(node, RegionUtil.getRegions(firstRow, firstRowRegion, spanToLearn, pageWidth, pageHeight));

			secondRowNodes = tree.getPreviousRow(firstRowRegion);

			secondRowSpan = tree.getPreviousRowRegion(firstRowRegion);

			secondRowRegions = getValidRegions(node,
					RegionUtil.getRegions(secondRowNodes, secondRowSpan, spanToLearn, pageWidth, pageHeight));

			thirdRowRegions = null;

			// The third row above is read only when the first or second row has no valid regions.
			if (CollectionUtil.isEmpty(firstRowRegions) || CollectionUtil.isEmpty(secondRowRegions)) {
				List<Node> thirdRowNodes = tree.getPreviousRow(secondRowSpan);

				Region thirdRowSpan = tree.getPreviousRowRegion(secondRowSpan);

				thirdRowRegions = getValidRegions(node,
						RegionUtil.getRegions(thirdRowNodes, thirdRowSpan, spanToLearn, pageWidth, pageHeight));
			}

			rowRegions = new HashMap<String, List<Region>>(2);

			boolean evaluateThirdRowRegions = false;
			if (!CollectionUtil.isEmpty(firstRowRegions)) {
				rowRegions.put(FIRST_LINE, firstRowRegions);
			} else {
				evaluateThirdRowRegions = true;
			}
			if (!CollectionUtil.isEmpty(secondRowRegions)) {
				// When the first row is empty, the second row moves up to FIRST_LINE and the third
				// becomes SECOND_LINE. When both are filled, the third row is ignored.
				if (evaluateThirdRowRegions) {
					rowRegions.put(FIRST_LINE, secondRowRegions);
				} else {
					rowRegions.put(SECOND_LINE, secondRowRegions);
				}
			} else {
				evaluateThirdRowRegions = true;
			}
			if (evaluateThirdRowRegions) {
				if (!CollectionUtil.isEmpty(thirdRowRegions)) {
					rowRegions.put(SECOND_LINE, thirdRowRegions);
				}
			}
		}

		return rowRegions;
	}

	/**
	 * This method returns a list of regions formed with the node of the tree which is to the SOUTH of the node of the tree passed.
	 * 
	 * @param QuadrantTree tree
	 * @param Span spanToLearn
	 * @param Node node
	 * @param pageWidth
	 * @param pageHeight
	 * @return List<Region>
	 */
	private List<Region> getRegionsInSouth(QuadrantTree tree, Span spanToLearn, Node node, long pageWidth, long pageHeight) {

		List<Node> nextRowNodes;
		Region nextRowRegion;
		List<Region> rowRegions;

		LOGGER.debug("Finding South anchors");

		final Region currentRow = tree.getRow(node.asSpan());

		rowRegions = null;

		if (null != currentRow) {
			nextRowNodes = tree.getNextRow(currentRow);

			nextRowRegion = tree.getNextRowRegion(currentRow);
			rowRegions = getValidRegions(node,
					RegionUtil.getRegions(nextRowNodes, nextRowRegion, spanToLearn, pageWidth, pageHeight));
		}
		return rowRegions;
	}

	/**
	 * getValidRegions.
	 * 
	 * @param node
	 * @param rowRegions
	 * @return
	 */
	private List<Region> getValidRegions(Node node, List<Region> rowRegions) {
		List<Region> validRegions = null;
		if (null != node && !CollectionUtil.isEmpty(rowRegions)) {
			validRegions = new ArrayList<Region>(rowRegions.size());

			for (Region block : rowRegions) {
				// Keeps only regions starting left of the node's right edge, which drops blocks
				// lying fully to the east.
				if (null != block && block.getX0() < (node.getStartingXCoordinate() + node.getWidth())) {
					validRegions.add(block);
				}
			}
		}
		return validRegions;
	}

	/**
	 * This method extracts all the anchors for a region that is passed along with the confidence that is to be associated with the
	 * anchor extracted from the region along with the language code.
	 * 
	 * @param Region region
	 * @param float confidence
	 * @param String langCode
	 */
	private Collection<AnchorLearning> extractAnchorLearnings(Region region, float confidence, String langCode,
			String dictionaryPath, boolean isExtraction) {

		Collection<AnchorLearning> anchorsCollection = null;
		AnchorLearning anchor;

		String cleanWord;
		String[] tokens;

		if (null != region) {
			final String regionData = region.getData();

			tokens = StringUtil.splitString(regionData, ANCHOR_SPLIT_REGEX);

			List<String> delimitedAnchors = new ArrayList<String>(tokens.length);

			int k = 0;

			for (final String token : tokens) {
				cleanWord = WordCleaner.cleanWord(token, langCode);
				// A cleaned "no" is stored as "number", so both forms give one anchor name.
				cleanWord = "no".equalsIgnoreCase(cleanWord) ? "number" : cleanWord;
				
				try {
					if(!Stopwords.isStopword(cleanWord, langCode, dictionaryPath)){
						// k always equals the list size, so this is an append.
						delimitedAnchors.add(k++, cleanWord);
					}
				} catch (MLException e) {
					// A dictionary read failure drops only that token.
					LOGGER.error("Error while reading dictionary: ",dictionaryPath,e);
				}
			}
			// Unigram service
			List<String> uniGramAnchors = sdkUniGramService.getTokens(delimitedAnchors);

			// Bi-gram
			List<String> biGramAnchors = sdkBiGramService.getTokens(uniGramAnchors);
			boolean bigramsPresent = false;

			// Bi-words
			if (!CollectionUtil.isEmpty(biGramAnchors)) {
				anchorsCollection = new ArrayList<AnchorLearning>();
				bigramsPresent = true;

				for (final String biGram : biGramAnchors) {
					anchor = new AnchorLearning();
					anchor.setName(biGram);
					anchor.setConfidence(confidence);
					anchorsCollection.add(anchor);
				}
			}

			// Single Words
			if (!CollectionUtil.isEmpty(uniGramAnchors)) {
				if (null == anchorsCollection) {
					anchorsCollection = new ArrayList<AnchorLearning>();
				}
				if (isExtraction) {
					for (final String uniGram : uniGramAnchors) {
						anchor = new AnchorLearning();

						anchor.setName(uniGram);
						if (!bigramsPresent) {
							anchor.setConfidence(confidence);
						} else {
							// When bigrams exist during extraction, unigrams get three quarters of
							// the region confidence, e.g. 1.0 becomes 0.75 and 0.5 becomes 0.375.
							anchor.setConfidence(3.0f * confidence / 4.0f);
						}
						anchorsCollection.add(anchor);
					}
				} else if (!bigramsPresent) {
					// only unigrams are present
					for (final String uniGram : uniGramAnchors) {
						anchor = new AnchorLearning();

						anchor.setName(uniGram);
						anchor.setConfidence(confidence);
						anchorsCollection.add(anchor);
					}
				}
			}
		}
		return anchorsCollection;
	}

	/**
	 * Sets the sdk uni gram service.
	 *
	 * @param sdkUniGramService the new sdk uni gram service
	 */
	public void setSdkUniGramService(SdkUniGramService sdkUniGramService) {
		this.sdkUniGramService = sdkUniGramService;
	}

	/**
	 * Sets the sdk bi gram service.
	 *
	 * @param sdkBiGramService the new sdk bi gram service
	 */
	public void setSdkBiGramService(SdkBiGramService sdkBiGramService) {
		this.sdkBiGramService = sdkBiGramService;
	}
}
