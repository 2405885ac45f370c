package com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.anchor;

import static java.lang.Math.max;
import static java.lang.Math.min;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type.LocationDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type.StemmingDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap.SpanEntry;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.TrainingParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.DlfLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.SdkAnchorsExtractionService;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.ExtractionUtil;
import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.LocaleUtils;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockLocationDimension implements LocationDimension {

	/**
	 * Class to store the anchor confidence and weightage.
	 */
	public static class AnchorConfidence implements Serializable {

		/**
		 * Serial version ID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * double value for extraction confidence.
		 */
		private double anchorWeight;
		/**
		 * double value for fuzzy confidence.
		 */
		private double fuzzyConfidence;
	}

	/**
	 * Private class to store input anchors for all the pages.
	 * 
	 */
	private static class PageAnchors {

		/**
		 * page Anchor Map.
		 */
		private final Map<String, Set<String>> pageAnchorsMap;

		/**
		 * Constructor for class. Creates a new hash map instance.
		 * 
		 */
		private PageAnchors() {
			pageAnchorsMap = new HashMap<String, Set<String>>();
		}

		/**
		 * Adds the anchor to the map.
		 * 
		 * @param pageIdentifier {@link String} identifier for the page
		 * @param pageAnchors {@link Set} of anchors.
		 */
		public void add(final String pageIdentifier, final Set<String> pageAnchors) {
			// Pages with no identifier or no anchors are not stored, so get returns null for them.
			if (!StringUtil.isNullOrEmpty(pageIdentifier) && !CollectionUtil.isEmpty(pageAnchors)) {
				pageAnchorsMap.put(pageIdentifier, pageAnchors);
			}
		}

		/**
		 * Returns the anchors set.
		 * 
		 * @param pageIdentifier {@link String}.
		 * @return {@link Set} of {@link String} containing anchor values.
		 */
		public Set<String> get(final String pageIdentifier) {
			Set<String> anchorsSet = null;
			if (!StringUtil.isNullOrEmpty(pageIdentifier)) {
				anchorsSet = pageAnchorsMap.get(pageIdentifier);
			}
			return anchorsSet;
		}
	}

	/**
	 * Orders anchor learnings by name; learnings with the same name share the higher confidence of the two.
	 */
	private static class UniqueAnchorLearningComparator implements Comparator<AnchorLearning>, Serializable {

		/**
		 * Serial version id.
		 */
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(final AnchorLearning object1, final AnchorLearning object2) {
			int comparison = object1.getName().compareTo(object2.getName());
			if (comparison == 0) {
				// A TreeSet keeps only the first of two equal-named learnings, so both are raised
				// to the higher confidence here and the kept entry never loses it. For example, a
				// kept confidence of 0.4 and a new one of 0.7 leave the stored learning at 0.7.
				object1.setConfidence(max(object1.getConfidence(), object2.getConfidence()));
				object2.setConfidence(object1.getConfidence());
			}
			return comparison;
		}

	}

	/**
	 * anchor threshold score.
	 */
	private static final double ANCHOR_THRESHOLD = 0.67;
	/**
	 * East Coordinate confidence.
	 */
	private static final float EAST_COORDINATE_CONFIDENCE = 0.006f;
	/**
	 * Serial version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * sub dimension list.
	 */
	private final Dimension<Float, String, String>[] subDimensions;

	/**
	 * anchor extraction service.
	 */
	private SdkAnchorsExtractionService<AnchorLearning> anchorExtractionService;

	/**
	 * page analyzer service.
	 */
	private SdkPageAnalyzerService sdkPageAnalyzerService;

	/**
	 * maximum anchor confidence.
	 */
	private static final float MAXIMUM_ANCHOR_CONFIDENCE = 1F;

	/**
	 * Decimal separator.
	 */
	private static final String DECIMAL_SEPARATOR = ".";

	@SafeVarargs
	public BlockLocationDimension(final boolean includeZipCodeDimension, final Dimension<Float, String, String>... subDimensions) {
		// includeZipCodeDimension is not used. The sub-dimensions given here drive the anchor name
		// similarity.
		this.subDimensions = subDimensions;
		this.anchorLearningCollection = new AnchorLearningCollection();
		this.valuesListMap = new HashMap<>();
	}

	public class AnchorLearningCollection {

		private final Map<CoordinateDto, Map<Set<String>, Collection<AnchorLearning>>> anchorsLearningMap;

		private AnchorLearningCollection() {
			anchorsLearningMap = new HashMap<CoordinateDto, Map<Set<String>, Collection<AnchorLearning>>>();
		}

		public void add(CoordinateDto coordinate, Set<String> anchorSet, Collection<AnchorLearning> anchorLearning) {
			if (null != coordinate && null != anchorSet && null != anchorLearning) {
				Map<Set<String>, Collection<AnchorLearning>> annchorSetlearning = anchorsLearningMap.get(coordinate);
				if (annchorSetlearning == null) {
					annchorSetlearning = new HashMap<Set<String>, Collection<AnchorLearning>>();
					anchorsLearningMap.put(coordinate, annchorSetlearning);
				}
				annchorSetlearning.put(anchorSet, anchorLearning);
			}
		}

		public Collection<AnchorLearning> get(CoordinateDto coordinates, Set<String> anchorSet) {
			Map<Set<String>, Collection<AnchorLearning>> learningMap = anchorsLearningMap.get(coordinates);
			return learningMap == null ? null : learningMap.get(anchorSet);
		}
	}

	private final AnchorLearningCollection anchorLearningCollection;

	/**
	 * map containing list of values from a page.
	 */
	private final Map<HocrPage, List<Data>> valuesListMap;

	/**
	 * logger instance.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(BlockLocationDimension.class);

	@Override
	public DimensionType getDimensionType() {
		return DimensionType.BLOCK_LOCATION;
	}

	/**
	 * This overload does no scoring and always returns null.
	 */
	@Override
	public DlfConfidenceMap calculateScore(final TrainingParameters trainingSet, final JobParameters jobParameters) {
		return null;
	}

	/**
	 * Method to calculate the score of DLF based on {@link TrainingParameters} and {@link JobParameters}.
	 * 
	 * @param trainingSet {@link TrainingParameters}
	 * @param jobParameters {@link JobParameters}
	 * @param dlfList {@link List} of {@link com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf}.
	 * @return DlfConfidenceMap Score of the {@link com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf} passed wrapped with the
	 *         Dlf in {@link com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap}.
	 */
	@Override
	public DlfConfidenceMap calculateScore(final TrainingParameters trainingSet, final JobParameters jobParameters,
			final List<Dlf> dlfList) throws MLException {
		DlfConfidenceMap confidenceMap = null;
		// Returns null when either parameter is null, and an empty map when there are no pages or
		// no spans are found.
		if (null != trainingSet && null != jobParameters) {
			confidenceMap = new DlfConfidenceMap();
			Collection<HocrPage> allPages = jobParameters.getAllPages();
			PageAnchors pageAnchors = getPageAnchors(allPages, jobParameters);
			if (null != pageAnchors) {
				for (Dlf dlfToExtract : dlfList) {
					if (null != dlfToExtract) {
						evaluateDlf(jobParameters, dlfToExtract, confidenceMap, pageAnchors);
					}
				}
			}
		}
		return confidenceMap;
	}

	/**
	 * Method to calculate the score of DLF based on {@link TrainingParameters} and {@link JobParameters}.
	 * 
	 * @param trainingSet {@link TrainingParameters}
	 * @param jobParameters {@link JobParameters}
	 * @param dlfToExtract {@link com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf}.
	 * @return DlfConfidenceMap Score of the {@link com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf} passed wrapped with the
	 *         Dlf in {@link com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap}.
	 */
	@Override
	public DlfConfidenceMap calculateScore(final TrainingParameters trainingSet, final JobParameters jobParameters,
			final Dlf dlfToExtract) throws MLException {
		DlfConfidenceMap confidenceMap = null;
		if (null != trainingSet && null != jobParameters) {
			confidenceMap = new DlfConfidenceMap();
			Collection<HocrPage> allPages = jobParameters.getAllPages();
			PageAnchors pageAnchors = getPageAnchors(allPages, jobParameters);
			if (null != pageAnchors && null != dlfToExtract) {
				evaluateDlf(jobParameters, dlfToExtract, confidenceMap, pageAnchors);
			}
		}
		return confidenceMap;
	}

	private void evaluateDlf(final JobParameters jobParameters, final Dlf dlfToExtract, final DlfConfidenceMap confidenceMap,
			final PageAnchors pageAnchors) throws MLException {
		String dlfName = dlfToExtract.getName();
		LOGGER.debug("Starting extraction for DLF using block location dimension: ", dlfName);
		List<SpanEntry> dlfResult = extractDLF(dlfToExtract, jobParameters, pageAnchors);
		if (!CollectionUtil.isEmpty(dlfResult)) {
			for (SpanEntry spanEntry : dlfResult) {
				spanEntry.setDlfName(dlfName);
				jobParameters.addValidValues(dlfName, spanEntry);
			}
			// Spans are recorded only for a field with at least one result. Each span is also
			// registered as a valid value under the field name.
			confidenceMap.put(dlfToExtract, dlfResult);
		}
	}

	/**
	 * This method will return a map of page number vs all anchors for that page.
	 * 
	 * @param allPages {@link Collection} of {@link HocrPage}
	 * @param jobParameters {@link JobParameters} object containing {@link Data} identification parameters.
	 * @return {@link PageAnchors}
	 * @throws MLException if any error occurs while getting the anchors.
	 */
	private PageAnchors getPageAnchors(final Collection<HocrPage> allPages, final JobParameters jobParameters) throws MLException {
		PageAnchors pageAnchors = null;
		if (!CollectionUtil.isEmpty(allPages)) {
			pageAnchors = new PageAnchors();
			String rootDictionaryFolderPath = jobParameters.getRootDictionaryFolderPath();
			for (HocrPage page : allPages) {
				Set<String> filteredAnchors = sdkPageAnalyzerService.getFilteredAnchors(page, rootDictionaryFolderPath,
						jobParameters.getPageValues(page.getPageID()));
				pageAnchors.add(page.getPageID(), filteredAnchors);
			}
		}
		return pageAnchors;
	}

	@Override
	public float getWeightage() {
		return 5f;
	}

	@Override
	public Dimension.DimensionWeightType getType() {
		return Dimension.DimensionWeightType.ADDITIVE;
	}

	/**
	 * return list of SpanEntry from individual pages, taken together.
	 * 
	 * @param dlf {@link Dlf} to extract
	 * @param jobParameters {@link JobParameters}
	 * @param pageAnchors {@link PageAnchors} filtered anchors of all pages
	 * @return {@link List} of {@link SpanEntry}
	 * @throws MLException if any error occurs during extraction.
	 */
	private List<SpanEntry> extractDLF(final Dlf dlf, final JobParameters jobParameters, final PageAnchors pageAnchors)
			throws MLException {
		List<SpanEntry> spanEntryList = null;
		if (null != dlf && null != jobParameters) {
			spanEntryList = new ArrayList<SpanEntry>();
			Collection<HocrPage> allPages = jobParameters.getAllPages();
			if (!CollectionUtil.isEmpty(allPages)) {
				Collection<Collection<AnchorLearning>> competitiveAnchors = null;
				DlfExtractionLearningModel learningModel = dlf.getLearningModel();
				Collection<RuleSet> ruleSetsCollection = learningModel.getRuleSetsCollection();
				Collection<Collection<AnchorLearning>> learningCollection = null;
				if (!CollectionUtil.isEmpty(ruleSetsCollection)) {
					LOGGER.debug("Index field: ", dlf.getName(), " and no of rulesets: ", ruleSetsCollection.size());
					competitiveAnchors = new ArrayList<Collection<AnchorLearning>>();
					learningCollection = new ArrayList<Collection<AnchorLearning>>(ruleSetsCollection.size());
					for (RuleSet ruleSet : ruleSetsCollection) {
						if (null != ruleSet) {
							Collection<Collection<AnchorLearning>> competitiveLearnings = ruleSet.getDlfLearning()
									.getCompetitiveAnchorLearningCollection();
							if (!CollectionUtil.isEmpty(competitiveLearnings)) {
								for (Collection<AnchorLearning> competitiveLearning : competitiveLearnings) {
									Collection<AnchorLearning> unigrams = getUnigrams(competitiveLearning);
									Collection<AnchorLearning> competitiveWithUnigrams = competitiveLearning;
									if (!CollectionUtil.isEmpty(unigrams)) {
										// The unigrams are added to a copy, so the learned
										// collection itself stays as it was trained.
										competitiveWithUnigrams = new ArrayList<AnchorLearning>(competitiveLearning);
										competitiveWithUnigrams.addAll(unigrams);
									}
									competitiveAnchors.add(competitiveWithUnigrams);
								}
							}
							DlfLearning dlfLearning = ruleSet.getDlfLearning();
							if (null != dlfLearning) {
								Collection<AnchorLearning> trainingAnchors = dlfLearning.getAnchorLearning();
								Collection<AnchorLearning> unigrams = getUnigrams(trainingAnchors);
								if (!CollectionUtil.isEmpty(unigrams)) {
									trainingAnchors = new ArrayList<AnchorLearning>(trainingAnchors);
									trainingAnchors.addAll(unigrams);
								}
								learningCollection.add(trainingAnchors);
							}
						}
					}
				}
				for (HocrPage page : allPages) {
					if (null != page) {
						List<SpanEntry> pageSpans = new ArrayList<SpanEntry>();
						List<Data> valueList = getPageValues(jobParameters, page);
						String langCode = LocaleUtils.getLanguageCode(page);
						if (!CollectionUtil.isEmpty(valueList)) {
							String pageID = page.getPageID();
							QuadrantTree tree = jobParameters.getTree(pageID);
							Corners corners = page.getCorners();
							List<Corner> cornerList = corners.getCorner();
							int x0 = 0;
							int y0 = 0;
							// The page size is taken as the largest x and the largest y over all
							// corners, starting from 0. Negative corners therefore never lower it.
							for (Corner corner : cornerList) {
								int newX0 = Integer.parseInt(corner.getX());
								int newY0 = Integer.parseInt(corner.getY());
								x0 = max(x0, newX0);
								y0 = max(y0, newY0);
							}
							for (Data value : valueList) {
								SpanEntry entry = getExtractionResult(value, dlf, tree, pageAnchors.get(pageID), langCode,
										jobParameters, learningCollection, x0, y0);
								if (null != entry) {
									entry.setPageId(pageID);
									// Spans are matched through SpanEntry equality. When two
									// values map to the same span, the one entry is kept with the
									// higher confidence.
									int indexEntry = pageSpans.indexOf(entry);
									if (indexEntry == -1) {
										pageSpans.add(entry);
									} else {
										SpanEntry element = pageSpans.get(indexEntry);
										element.setConfidence(max(element.getConfidence(), entry.getConfidence()));
									}
								}
							}
						}

						// run competitor logic for each page here.
						spanEntryList.addAll(pageSpans);
						if (jobParameters.isCompetitorEvaluationRequired() && !CollectionUtil.isEmpty(pageSpans)
								&& null != competitiveAnchors) {

							for (SpanEntry spanEntry : pageSpans) {
								if (null != spanEntry) {
									float spanConfidence = spanEntry.getConfidence();
									if (spanConfidence > 0F) {
										Collection<AnchorLearning> testAnchors = spanEntry.getLearning();
										for (Collection<AnchorLearning> competitiveLearning : competitiveAnchors) {
											float pageScore = calculateScore(langCode, testAnchors, competitiveLearning);
											// A span whose anchors match a competing field's
											// anchors better than its own is marked competitive
											// and has its confidence halved. For example, 0.6
											// becomes 0.3. Only the first stronger competitor
											// applies.
											if (spanConfidence < pageScore) {
												spanEntry.setCompetitiveValue(true);
												spanEntry.setConfidence(spanConfidence / 2f);
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return spanEntryList;
	}

	private List<Data> getPageValues(final JobParameters jobParameters, final HocrPage page) {
		// Page values are cached per page for the life of this instance. A later job with the same
		// page object reuses the first list it got.
		List<Data> valueList = valuesListMap.get(page);
		if (null == valueList) {
			String identifier = page.getPageID();
			valueList = jobParameters.getPageValues(identifier);
			Boolean isFuzzyType = jobParameters.isFuzzyMatchingType(identifier);
			// Values that the job already holds are used first. The page analyzer is called only
			// when the job has none for that page.
			if (null == valueList) {
				valueList = sdkPageAnalyzerService.getValues(page, jobParameters.getCustomParameters(), false,
						jobParameters.getRootDictionaryFolderPath(), isFuzzyType);
			}
			valuesListMap.put(page, valueList);
		}
		return valueList;
	}

	/**
	 * returns an extraction result.
	 * 
	 * @param dataValue {@link Data} value found on the page
	 * @param dlf {@link Dlf} to extract
	 * @param tree {@link QuadrantTree} of the page
	 * @param filteredAnchors {@link Set} of filtered anchors of the page
	 * @return {@link SpanEntry} with the best anchor score, or null
	 */
	private SpanEntry getExtractionResult(final Data dataValue, final Dlf dlf, final QuadrantTree tree,
			final Set<String> filteredAnchors, final String langCode, final JobParameters jobParameters,
			final Collection<Collection<AnchorLearning>> learningCollection, final long pageWidth, final long pageHeight) {
		SpanEntry entry = null;
		double maxScore = 0;
		if (!CollectionUtil.isEmpty(learningCollection) && null != dataValue && null != dlf) {
			String value = dataValue.getExtractedData().getValue();
			LOGGER.debug("Getting extraction result for page value: ", value);
			DlfExtractionLearningModel learningModel = dlf.getLearningModel();
			ExtractedData extractedData = dataValue.getExtractedData();
			if (null != learningModel && null != extractedData) {
				Collection<String> allTypes = learningModel.getAllTypes();

				Pair<String, Float> typeWithScore = isValidMatch(extractedData, allTypes, jobParameters.getRegexMappingPropertyMap());
				// A value whose type matches no learned type, either directly or through its
				// parent chain, is skipped before any anchor lookup.
				if (null != typeWithScore.getLeft()) {
					String dlfName = dlf.getName();
					LOGGER.debug(value, " is a valid value");
					Collection<AnchorLearning> testAnchors = getTestPageAnchors(tree, filteredAnchors, dataValue, langCode, pageWidth,
							pageHeight, jobParameters.getRootDictionaryFolderPath());
					for (Collection<AnchorLearning> learningAnchors : learningCollection) {
						if (!CollectionUtil.isEmpty(learningAnchors)) {
							float calculatedScore = calculateScore(langCode, testAnchors, learningAnchors);
							// Only a strictly higher score replaces the entry, so on a tie the
							// first ruleset wins. A score of 0 never creates an entry, and the
							// method then returns null.
							if (calculatedScore > maxScore) {
								maxScore = calculatedScore;
								LOGGER.debug("Final anchor score (including stemming & fuzziness): ", maxScore);
								entry = ExtractionUtil.getEntry(dataValue, calculatedScore);
								entry.setDlfName(dlfName);
								entry.setLearning(testAnchors);
								entry.setScore(typeWithScore.getRight());
								entry.setMatchType(typeWithScore.getLeft());
							}
						}
					}
				}
			}
		}
		return entry;
	}

	private float calculateScore(final String langCode, final Collection<AnchorLearning> testPageAnchors,
			final Collection<AnchorLearning> trainingAnchors) {
		// A result of -1 marks a missing training collection. It never beats a positive span
		// confidence in the competitor check.
		if (null == trainingAnchors) {
			return -1f;
		}
		return (float) calculateAnchorLearningScore(langCode, testPageAnchors, trainingAnchors);
	}

	/**
	 * Will get the uniGrams for the provided bi-grams.
	 * 
	 * @param anchorLearning {@link Collection} of anchor learnings
	 * @return {@link Collection} of unigrams, or null if the input is empty
	 */
	private Collection<AnchorLearning> getUnigrams(final Collection<AnchorLearning> anchorLearning) {
		Collection<AnchorLearning> uniGrams = null;
		if (!CollectionUtil.isEmpty(anchorLearning)) {
			// The set is sorted by name and merges duplicates, so a word that appears in several
			// phrases is added once and keeps its highest derived confidence.
			uniGrams = getUniqueAnchorLearningsSet();
			for (AnchorLearning biGram : anchorLearning) {
				String[] biGrams = biGram.getName().split(" ");
				if (biGrams.length > 1) {
					for (String anchor : biGrams) {
						AnchorLearning learning = new AnchorLearning();
						learning.setName(anchor);
						// Each word of a multi-word anchor is learned at three quarters of the
						// phrase confidence. For example, a phrase at 0.8 gives each word 0.6.
						learning.setConfidence(3F * biGram.getConfidence() / 4F);
						uniGrams.add(learning);
					}
				}
			}
		}
		return uniGrams;
	}

	/**
	 * Will get a Unique Anchor learning set.
	 * 
	 * @return {@link Set} of anchor learnings unique by name
	 */
	private Set<AnchorLearning> getUniqueAnchorLearningsSet() {
		return new TreeSet<AnchorLearning>(new UniqueAnchorLearningComparator());
	}

	/**
	 * Scores the test page anchors against the training anchors.
	 * 
	 * @param langCode language code of the page
	 * @param testPageAnchors anchors found around the value
	 * @param trainingAnchors learned anchors
	 * @return the normalised anchor score
	 */
	private double calculateAnchorLearningScore(final String langCode, final Collection<AnchorLearning> testPageAnchors,
			final Collection<AnchorLearning> trainingAnchors) {
		double score = 0.0;
		if (!CollectionUtil.isEmpty(testPageAnchors) && !CollectionUtil.isEmpty(trainingAnchors)) {
			double totalCount = 0.0;
			for (final AnchorLearning anchor : testPageAnchors) {
				if (null != anchor) {
					String anchorName = anchor.getName();
					Float anchorConfidence = anchor.getConfidence();
					// Compute max weight from ML training anchors
					AnchorConfidence confidence = getMaxAnchorWeight(trainingAnchors, anchorName, anchorConfidence, langCode);
					double anchorWeightByValue = confidence.anchorWeight;
					double fuzzyConfidence = confidence.fuzzyConfidence;
					double anchorImportance = 1D;

					// Store anchor importance to a fixed value if lower than 0.1
					if (anchorImportance < 0.1) {
						anchorImportance = 0.1;
					}

					if (anchorWeightByValue > 0.001) {
						// Anchors at or below the east-coordinate confidence of 0.006 add a fixed
						// 0.01 to the denominator. They add 0.01 to the score only when their
						// weight is above 0.8, so even a good match pulls the score toward the
						// other anchors.
						if (anchorConfidence <= EAST_COORDINATE_CONFIDENCE) {
							if (anchorWeightByValue > 0.8) {
								score += 0.01;
							}
							// Store anchor weight to a fixed value if anchor is located close to the east
							totalCount += 0.01;
						} else {
							// counter smoothing
							score += anchorImportance * Math.pow(anchorWeightByValue * fuzzyConfidence, 1 / anchorImportance);
							totalCount += anchorImportance;
						}
					} else {
						// Update counter for negative anchors.
						totalCount += anchorConfidence * anchorImportance;
					}
				}
			}
			// Normalise the score by the accumulated weight.
			if (totalCount > 0.0) {
				score = score / totalCount;
			}
		}
		return score;
	}

	private Collection<AnchorLearning> getTestPageAnchors(final QuadrantTree tree, final Set<String> anchorsSet, final Data value,
			final String langCode, final long pageWidth, final long pageHeight, final String dictionaryPath) {
		LOGGER.debug("Finding test anchors for the matching value");
		CoordinateDto coordinates = value.getCoordinates();
		Coordinates spanCoordinate = new Coordinates();
		spanCoordinate.setX0(BigInteger.valueOf(coordinates.getX0()));
		spanCoordinate.setX1(BigInteger.valueOf(coordinates.getX1()));
		spanCoordinate.setY0(BigInteger.valueOf(coordinates.getY0()));
		spanCoordinate.setY1(BigInteger.valueOf(coordinates.getY1()));
		// Test anchors are cached by coordinates and the anchor set for the life of this instance,
		// so the same span on the same anchor set is fetched only once.
		Collection<AnchorLearning> testPageAnchors = anchorLearningCollection.get(coordinates, anchorsSet);
		if (null == testPageAnchors) {
			Span span = new Span();
			span.setCoordinates(spanCoordinate);
			testPageAnchors = anchorExtractionService.getAnchors(tree, span, anchorsSet, langCode, pageWidth, pageHeight,
					dictionaryPath, true);
			anchorLearningCollection.add(coordinates, anchorsSet, testPageAnchors);
		}
		return testPageAnchors;
	}

	/**
	 * Finds the best matching training anchor for the given test anchor.
	 * 
	 * @param trainingAnchorsCollection Collection of learned anchors
	 * @param testAnchorname name of the test anchor
	 * @param testAnchorConfidence confidence of the test anchor
	 * @param langCode language code of the page
	 * @return the {@link AnchorConfidence} holding the best confidence ratio between the training anchor and the test anchor and
	 *         the matching score.
	 */
	private AnchorConfidence getMaxAnchorWeight(final Collection<AnchorLearning> trainingAnchorsCollection,
			final String testAnchorname, final double testAnchorConfidence, final String langCode) {
		double maxAnchorWeight = 0;
		AnchorConfidence confidence = new AnchorConfidence();
		if (!CollectionUtil.isEmpty(trainingAnchorsCollection) && !StringUtil.isNullOrEmpty(testAnchorname)) {
			String lowerCaseTestAnchor = testAnchorname.toLowerCase();
			for (AnchorLearning trainingAnchor : trainingAnchorsCollection) {
				// Stops early once a training anchor matches with both weight and fuzzy confidence
				// at their maximum of 1, since no later anchor can score higher.
				if (Double.compare(confidence.anchorWeight, MAXIMUM_ANCHOR_CONFIDENCE) == 0
						&& Double.compare(confidence.fuzzyConfidence, MAXIMUM_ANCHOR_CONFIDENCE) == 0) {
					break;
				}
				if (null != trainingAnchor) {
					String trainingAnchorName = trainingAnchor.getName();
					if (!StringUtil.isNullOrEmpty(trainingAnchorName)) {
						float totalScore = 0F;
						float totalWeightage = 0F;
						String lowerCaseTrainingAnchor = trainingAnchorName.toLowerCase();
						if (this.subDimensions != null && this.subDimensions.length > 0) {
							LOGGER.debug("Finding dimension scores for train anchor: ", lowerCaseTestAnchor, " and test anchor: ",
									lowerCaseTrainingAnchor);
							float subDimensionScore;
							for (Dimension<Float, String, String> subDimension : subDimensions) {
								if (subDimension instanceof StemmingDimension) {
									StemmingDimension stemmingDimension = (StemmingDimension) subDimension;
									subDimensionScore = stemmingDimension
											.calculateScore(lowerCaseTestAnchor, lowerCaseTrainingAnchor, langCode);
									LOGGER.debug("Stemming dimension score: ", subDimensionScore);
								} else {
									subDimensionScore = subDimension.calculateScore(lowerCaseTrainingAnchor, lowerCaseTestAnchor)
											.floatValue();
									LOGGER.debug("Fuzzy dimension score: ", subDimensionScore);
								}
								float weightage = subDimension.getWeightage();
								totalWeightage += weightage;
								totalScore += (weightage * subDimensionScore);
							}
							// When every sub-dimension has zero weight, the names fall back to an
							// exact match after lowercasing, as they do when there are no
							// sub-dimensions at all.
							if (Double.compare(totalWeightage, 0D) == 0) {
								totalScore = lowerCaseTestAnchor.equals(lowerCaseTrainingAnchor) ? 1f : 0f;
							} else {
								totalScore = totalScore / totalWeightage;
							}
						} else {
							totalScore = lowerCaseTestAnchor.equals(lowerCaseTrainingAnchor) ? 1f : 0f;
						}
						double trainingAnchorConfidence = trainingAnchor.getConfidence();

						// Calculate ratio between both anchor weights
						trainingAnchorConfidence = min(trainingAnchorConfidence, testAnchorConfidence)
								/ max(trainingAnchorConfidence, testAnchorConfidence);
						// A training anchor counts only if its name similarity reaches 0.67. Among
						// the ones that qualify, the highest confidence ratio wins, and a later
						// anchor with an equal ratio replaces the earlier one.
						if (totalScore >= ANCHOR_THRESHOLD && trainingAnchorConfidence >= maxAnchorWeight) {
							maxAnchorWeight = trainingAnchorConfidence;
							confidence.anchorWeight = maxAnchorWeight;
							confidence.fuzzyConfidence = totalScore;
							LOGGER.debug("Final confidence anchor weight: ", maxAnchorWeight, " and fuzzy confidence: ", totalScore);
						}
					}
				}
			}
		}
		return confidence;
	}

	public void setAnchorExtractionService(final SdkAnchorsExtractionService<AnchorLearning> anchorExtractionService) {
		this.anchorExtractionService = anchorExtractionService;
	}

	public SdkPageAnalyzerService getPageAnalyzerService() {
		return sdkPageAnalyzerService;
	}

	public void setPageAnalyzerService(final SdkPageAnalyzerService sdkPageAnalyzerService) {
		this.sdkPageAnalyzerService = sdkPageAnalyzerService;
	}

	private Pair<String, Float> isValidMatch(final ExtractedData extractedData, final Collection<String> allLearnedTypes,
			final Map<String, ValueTypeDto> map) {
		float score = 0;
		float factor = 1;
		String matchType = null;
		if (null != extractedData) {
			ValueTypeDto valueType = extractedData.getValueType();
			Type type = valueType.getType();
			String types = type.name();
			if (Type.REGEX == type || Type.COMPOSITE == type || Type.DICTIONARY == type) {
				types = valueType.getCustomType();
			}
			if (null != types) {
				String originalTypeName = valueType.getCustomType();
				String parentType = TypeUtils.getParentType(map, originalTypeName);
				// An exact learned type scores 1. A learned ancestor of the value's type also
				// scores 1. The walk up the parent chain stops at ALL or at null.
				if (allLearnedTypes.contains(originalTypeName)) {
					score = 1F;
					matchType = originalTypeName;
				} else if (null != parentType) {
					while (true) {
						if (allLearnedTypes.contains(parentType)) {
							score = 1F;
							matchType = parentType;
						} else {
							parentType = TypeUtils.getParentType(map, parentType);
							if (null != parentType && !Type.ALL.name().equalsIgnoreCase(parentType)) {
								continue;
							}
						}
						break;
					}
					// When neither matches, a learned type whose ancestor equals the value's type
					// or its parent scores 0.85. A later learned type that also matches overwrites
					// an earlier one.
					if (null == matchType) {
						for (String learnTypeValue : allLearnedTypes) {
							if (null != learnTypeValue) {
								String learnParentType = TypeUtils.getParentType(map, learnTypeValue);
								if (null != learnParentType) {
									do {
										if (learnParentType.equalsIgnoreCase(originalTypeName)) {
											score = 0.85f;
											matchType = learnParentType;
											break;
										} else if (!Type.ALL.name().equalsIgnoreCase(TypeUtils.getParentType(map, types))
												&& learnParentType.equalsIgnoreCase(TypeUtils.getParentType(map, types))) {
											score = 0.85f;
											matchType = learnParentType;
											break;
										}
										learnParentType = TypeUtils.getParentType(map, learnParentType);
									} while (null != learnParentType && !Type.ALL.name().equalsIgnoreCase(learnParentType));
								}
							}
						}
					}
				}
			}

			// Condition for filtering single characters followed by $ sign in
			// case when $ is learned and the value found is always a single
			// digit.
			if ((score > 0
					&& allLearnedTypes.contains(Type.AMOUNT.toString())
					|| allLearnedTypes.contains(Type.USA_AMOUNT.toString()))) {
				String dataValue = extractedData.getValue();
				if (dataValue.length() <= 2 && !dataValue.contains(DECIMAL_SEPARATOR)) {
					factor = 0.5F;
				}
			}
		}
		// A null left side means no type matched. The right side is the type score after any
		// halving.
		return new ImmutablePair<String, Float>(matchType, score * factor);
	}
}
