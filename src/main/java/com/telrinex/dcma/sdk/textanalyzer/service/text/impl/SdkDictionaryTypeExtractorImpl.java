package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.MatchingType;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.rules.AddressRule;
import com.telrinex.dcma.sdk.textanalyzer.rules.NameRule;
import com.telrinex.dcma.sdk.textanalyzer.rules.PartialNameRule;
import com.telrinex.dcma.sdk.textanalyzer.rules.RuleUtils;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkDictionaryTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DataCreator;
import com.telrinex.dcma.sdk.textanalyzer.util.DataUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class SdkDictionaryTypeExtractorImpl.
 */
public class SdkDictionaryTypeExtractorImpl implements SdkDictionaryTypeExtractor {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -8788007259937137601L;

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(SdkDictionaryTypeExtractorImpl.class);

	/**
	 * Method to analyze city/state values.
	 * 
	 * @param span {@link Span}
	 * @param locale {@link String}
	 * @param displayedDictionary {@link Map<String,Set<String>>}
	 * @param dictionaryPath {@link String}
	 * @param matchingType {@link MatchingType}
	 * @return list {@link List<Data>}
	 * @throws MLException
	 */
	private List<Data> analyzeCityStateValues(HocrPages.HocrPage.Spans.Span span, String locale,
			Map<String, Set<String>> displayedDictionary, String dictionaryPath, MatchingType matchingType) throws MLException {
		List<Data> potentialBlockValues = new ArrayList<Data>();
		if (null != span && !StringUtil.isNullOrEmpty(span.getValue())) {
			String spanValue = span.getValue().trim();
			String value = WordCleaner.cleanWords(spanValue, locale);
			// Each dictionary is checked only when its type key is present; one span can yield
			// both a city and a state entry.
			if (null != displayedDictionary.get(Type.CITY.name())) {
				float fuzzyConf = AddressRule.isCity(value, locale, displayedDictionary, dictionaryPath, matchingType
						.getMatchingService());
				if (DataUtils.isFuzzyMatched(fuzzyConf)) {
					// a simple data for city is created in place of the span.
					potentialBlockValues.add(DataCreator.createSimpleData(spanValue, span.getCoordinates(), Type.CITY, Type.ALL,
							fuzzyConf));
				}
			}
			if (null != displayedDictionary.get(Type.STATE.name())) {
				float fuzzyConf = AddressRule.isState(value, locale, displayedDictionary, dictionaryPath, matchingType
						.getMatchingService());
				if (DataUtils.isFuzzyMatched(fuzzyConf)) {
					// a simple data for state is created in place of the span.
					potentialBlockValues.add(DataCreator.createSimpleData(spanValue, span.getCoordinates(), Type.STATE, Type.ALL,
							fuzzyConf));
				}
			}
		}
		return potentialBlockValues;
	}

	/**
	 * @see com.telrinex.dcma.sdk.textanalyzer.service.text.SdkDictionaryTypeExtractor
	 *      #extractDictionaryType(java.lang.String, java.util.Map, java.lang.String,
	 *      com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier,
	 *      com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span,
	 *      com.telrinex.dcma.sdk.textanalyzer.analyzer.MatchingType)
	 */
	@Override
	public List<Data> extractDictionaryType(String languageCode, Map<String, Set<String>> allDictionary, String dictionaryPath,
			LineDataCarrier dataCarrier, HocrPages.HocrPage.Spans.Span span, MatchingType matchingType) throws MLException {
		List<Data> datas = null;
		LOGGER.debug("Extracting dictionary types.");
		if (null != span && null != dataCarrier && !CollectionUtil.isEmpty(allDictionary)) {
			datas = analyzeCityStateValues(span, languageCode, allDictionary, dictionaryPath, matchingType);
			// extractOrg may return the same list or create one; the list stays null when nothing
			// matched and the name step below adds nothing.
			datas = extractOrg(allDictionary.get(Type.ORGANIZATION_NAME.name()), dictionaryPath, span, languageCode, datas,
					matchingType);
			Data data = analyzeName(dataCarrier, languageCode, allDictionary, dictionaryPath, span, allDictionary
					.get(Type.COMPANY_SUFFIX.name()), matchingType);
			/**
			 * If data is not null define a new Block data else skip it
			 */
			if (null != data) {
				datas = datas == null ? new ArrayList<Data>() : datas;
				datas.add(data);
			}
		} else {
			LOGGER.debug("Data Carrier or Dictionary map is empty.");
		}
		// Null, not an empty list, when the inputs are missing or no type matched; callers must
		// check for null.
		return datas;
	}

	/**
	 * Method to extract organizations.
	 * 
	 * @param dictionarySet dictionary words
	 * @param dictionaryPath {@link String}
	 * @param span {@link Span}
	 * @param languageCode {@link String}
	 * @param datas {@link List<Data>}
	 * @param matchingType {@link MatchingType}
	 * @return datas {@link List<Data>}
	 */
	public List<Data> extractOrg(Set<String> dictionarySet, String dictionaryPath, HocrPages.HocrPage.Spans.Span span, String languageCode,
			List<Data> datas, MatchingType matchingType) {
		if (null != span && !StringUtil.isNullOrEmpty(span.getValue()) && !CollectionUtil.isEmpty(dictionarySet)) {
			String spanValue = span.getValue().trim();
			String cleanWord = WordCleaner.cleanWords(spanValue, languageCode);
			// Matching is tried only for a word that starts with a capital and has only letters,
			// or starts with a digit; the raw lowercased span, not the cleaned word, is what gets
			// matched.
			if (RuleUtils.isInitialCapsOnlyLetters(cleanWord) || RuleUtils.isInitialNumber(cleanWord)) {
				float fuzzyMatch = matchingType.getMatchingService().match(spanValue.toLowerCase(), dictionarySet, dictionaryPath,
						Type.ORGANIZATION_NAME.name());
				if (DataUtils.isFuzzyMatched(fuzzyMatch)) {
					Data data = DataCreator.createSimpleData(spanValue, span.getCoordinates(), Type.ORGANIZATION_NAME, Type.NAME,
							fuzzyMatch);
					// The check on the created data is kept before the list is made, so the list
					// is never created just to hold a null.
					if (null != data) {
						datas = datas == null ? new ArrayList<Data>() : datas;
						datas.add(data);
					}
					LOGGER.debug("Single word organization data identified {}", spanValue);
				}
			}
		}
		return datas;
	}

	/**
	 * Method to extract US address from the given span.
	 * 
	 * @param locale {@link String}
	 * @param allDictionary {@link Map<String,Set<String>>}
	 * @param dictionaryPath {@link String}
	 * @param dataCarrier {@link LineDataCarrier}
	 * @param span {@link Span}
	 * @param matchingType {@link MatchingType}
	 * @return data {@link Data}
	 * @throws MLException
	 */
	private Data extractAddress(String locale, Map<String, Set<String>> allDictionary, String dictionaryPath,
			LineDataCarrier dataCarrier, HocrPages.HocrPage.Spans.Span span, MatchingType matchingType) throws MLException {
		Data data = null;
		StringBuilder builder = new StringBuilder(span.getValue());
		StringBuilder builderStatus = new StringBuilder();
		HocrPages.HocrPage.Spans.Span leftSpan = dataCarrier.getLeftSpan(span);
		if (null != leftSpan) {
			// The left neighbour is prepended before the walk starts, so every candidate tested by
			// analyzeUSAddress already holds at least two spans plus the span being extended to
			// its left.
			builder.insert(0, StringUtil.concatenate(new String[] {leftSpan.getValue(), " "}));
			FuzzyMatchSpan leftFuzzySpan = new FuzzyMatchSpan(leftSpan);
			FuzzyMatchSpan leftMostSpan = analyzeUSAddress(dataCarrier, leftFuzzySpan, locale, builder, builderStatus, allDictionary,
					dictionaryPath, matchingType);
			// The leftmost span differs from the immediate left neighbour and the status is
			// non-empty only when the recursion reached a fuzzy match further left; an address
			// therefore needs at least three spans: the match span, the neighbour and one more.
			if (leftMostSpan.getSpan() != leftSpan && !StringUtil.isNullOrEmpty(builderStatus.toString())) {
				data = DataCreator.createBlockData(leftMostSpan.getSpan(), span, Type.USA_ADDRESS, builder, dataCarrier);
				data.setFuzzyConfidence(leftMostSpan.getConfidence());
				LOGGER.debug("Address Matched with : {}", builder);
			}
		}
		return data;
	}

	/**
	 * Method to analyze US Address.
	 * 
	 * @param dataCarrier {@link LineDataCarrier}
	 * @param span {@link Span}
	 * @param locale {@link String}
	 * @param builder {@link StringBuilder}
	 * @param builderStatus {@link StringBuilder}
	 * @param displayedDictionary {@link Map<String,Set<String>>}
	 * @param dictionaryPath {@link String}
	 * @param matchingType {@link MatchingType}
	 * @return span {@link leftMostSpan}
	 */
	private FuzzyMatchSpan analyzeUSAddress(LineDataCarrier dataCarrier, FuzzyMatchSpan span, String locale, StringBuilder builder,
			StringBuilder builderStatus, Map<String, Set<String>> displayedDictionary, String dictionaryPath, MatchingType matchingType)
			throws MLException {
		FuzzyMatchSpan leftMostSpan = span;
		if (null != dataCarrier && null != span && !StringUtil.isNullOrEmpty(locale)) {
			HocrPages.HocrPage.Spans.Span leftSpan = dataCarrier.getLeftSpan(span.getSpan());
			if (null != leftSpan) {
				// The builder is never trimmed on a miss, so it keeps growing leftward until a
				// match is found or the line runs out; after a failed walk it holds the whole left
				// part of the line.
				builder.insert(0, StringUtil.concatenate(new String[] {leftSpan.getValue(), " "}));
				float fuzzyMatch = AddressRule.isUSAddress(builder.toString(), locale, displayedDictionary, dictionaryPath,
						matchingType.getMatchingService());
				if (DataUtils.isFuzzyMatched(fuzzyMatch)) {
					leftMostSpan = new FuzzyMatchSpan(leftSpan);
					leftMostSpan.setConfidence(fuzzyMatch);
					// The status only signals that a match was hit somewhere in the recursion;
					// callers test whether it is empty, not its content.
					builderStatus.append(";");
				} else {
					// No match yet, so recurse one span further left with the longer text; a later
					// match replaces the result, otherwise the span passed in is returned.
					leftMostSpan = analyzeUSAddress(dataCarrier, new FuzzyMatchSpan(leftSpan), locale, builder, builderStatus,
							displayedDictionary, dictionaryPath, matchingType);
				}
			}
		}
		return leftMostSpan;
	}

	/**
	 * Method to analyze name.
	 * 
	 * @param dataCarrier LineDataCarrier
	 * @param locale String
	 * @param displayedDictionary dictionary details
	 * @param dictionaryPath String
	 * @param span {@link Span}
	 * @param organizations company suffixes
	 * @param matchingType {@link MatchingType}
	 * @return data {@link Data}
	 */
	private Data analyzeName(LineDataCarrier dataCarrier, String locale, Map<String, Set<String>> displayedDictionary,
			String dictionaryPath, HocrPages.HocrPage.Spans.Span span, Set<String> organizations, MatchingType matchingType)
			throws MLException {
		List<HocrPages.HocrPage.Spans.Span> spans;
		Data data = null;
		// A company-suffix match takes priority; the person-name and generic-name checks run only
		// when it fails.
		float orgFuzzyMatch = PartialNameRule.matchFuzzyPartial(span.getValue(), organizations, dictionaryPath,
				Type.COMPANY_SUFFIX.name(), matchingType.getMatchingService());
		if (DataUtils.isFuzzyMatched(orgFuzzyMatch)) {
			StringBuilder builder = new StringBuilder(span.getValue());
			spans = analyzeOrganizationName(dataCarrier, span, locale, builder, organizations, dictionaryPath, matchingType);
			if (!CollectionUtil.isEmpty(spans) && spans.size() == 2) {
				HocrPages.HocrPage.Spans.Span leftSpan = spans.get(0);
				HocrPages.HocrPage.Spans.Span rightSpan = spans.get(1);
				// Identity compare: both walks stopped at the original span, so there is only a
				// single-span suffix match and no block is built.
				if (leftSpan != rightSpan) {
					data = DataCreator.createBlockData(leftSpan, rightSpan, Type.ORGANIZATION_NAME, builder, dataCarrier);
				}
			}
		} else if (RuleUtils.isInitialCapsOnlyLetters(span.getValue())) {
			StringBuilder builder = new StringBuilder(span.getValue());
			HocrPages.HocrPage.Spans.Span endSpan = analyzePersonName(dataCarrier, span, locale, builder, displayedDictionary,
					dictionaryPath, matchingType);
			// Identity compare: the span came back unchanged, meaning no right neighbour extended
			// a person name, so the generic name check is tried next.
			if (endSpan != span) {
				data = DataCreator.createBlockData(span, endSpan, Type.PERSON_NAME, builder, dataCarrier);
			} else {
				// The builder is rebuilt because the failed person-name walk may have left it
				// changed; the generic name walk must start from the span's own text.
				builder = new StringBuilder(span.getValue());
				endSpan = analyzeName(dataCarrier, span, locale, builder, displayedDictionary, dictionaryPath, matchingType);
				if (endSpan != span) {
					data = DataCreator.createBlockData(span, endSpan, Type.NAME, builder, dataCarrier);
				}
			}
		}
		return data;
	}

	/**
	 * Method to analyze organization name fuzzy matched from different dictionary.
	 * 
	 * @param dataCarrier {@link LineDataCarrier}
	 * @param span {@link Span}
	 * @param locale {@link String}
	 * @param builder {@link StringBuilder}
	 * @param organizations {@link Set<String>}
	 * @param dictionaryPath {@link String}
	 * @param matchingType {@link MatchingType}
	 * @return List {@link List<Span>}
	 */
	private List<HocrPages.HocrPage.Spans.Span> analyzeOrganizationName(LineDataCarrier dataCarrier, HocrPages.HocrPage.Spans.Span span, String locale,
			StringBuilder builder, Set<String> organizations, String dictionaryPath, MatchingType matchingType)
			throws MLException {
		HocrPages.HocrPage.Spans.Span leftSpan = analyzeLeftOrgName(dataCarrier, span, locale, builder, organizations, dictionaryPath,
				matchingType);
		HocrPages.HocrPage.Spans.Span rightSpan = analyzeRightOrgName(dataCarrier, span, locale, builder, organizations, dictionaryPath,
				matchingType);
		// Always exactly two elements, leftmost then rightmost; they are the same object when
		// neither walk grew the name.
		List<HocrPages.HocrPage.Spans.Span> spans = new ArrayList<HocrPages.HocrPage.Spans.Span>(2);
		spans.add(leftSpan);
		spans.add(rightSpan);
		return spans;
	}

	/**
	 * Method to analyze left occurring organization name.
	 * 
	 * @param dataCarrier {@link LineDataCarrier}
	 * @param span {@link Span}
	 * @param locale {@link String}
	 * @param builder {@link StringBuilder}
	 * @param organizations {@link Set<String>}
	 * @param dictionaryPath {@link String}
	 * @param matchingType {@link MatchingType}
	 * @return span {@link leftMostSpan}
	 */
	private HocrPages.HocrPage.Spans.Span analyzeLeftOrgName(LineDataCarrier dataCarrier, HocrPages.HocrPage.Spans.Span span, String locale,
			StringBuilder builder, Set<String> organizations, String dictionaryPath, MatchingType matchingType)
			throws MLException {
		HocrPages.HocrPage.Spans.Span leftMostSpan = span;
		if (null != dataCarrier && null != span && !StringUtil.isNullOrEmpty(locale)) {
			HocrPages.HocrPage.Spans.Span leftSpan = dataCarrier.getLeftSpan(span);
			if (null != leftSpan) {
				builder.insert(0, StringUtil.concatenate(new String[] {leftSpan.getValue(), " "}));
				if (NameRule.isOrganizationName(builder.toString(), locale, organizations, dictionaryPath, matchingType
						.getMatchingService())) {
					// The left walk has already changed the builder when analyzeRightOrgName runs,
					// so the right walk tests candidates that include the accepted left spans.
					leftMostSpan = analyzeLeftOrgName(dataCarrier, leftSpan, locale, builder, organizations, dictionaryPath,
							matchingType);
				} else {
					// Undo the prepend on a miss by cutting up to the first space, which leaves a
					// leading space in the builder; if the text has no space it is left as it is.
					int firstSpaceIndex = builder.indexOf(" ");
					if (firstSpaceIndex != -1) {
						builder.delete(0, firstSpaceIndex);
					}
				}
			}
		}
		return leftMostSpan;
	}

	/**
	 * Method to analyze right occurring organization name.
	 * 
	 * @param dataCarrier {@link LineDataCarrier}
	 * @param span {@link Span}
	 * @param locale {@link String}
	 * @param builder {@link StringBuilder}
	 * @param organizations {@link Set<String>}
	 * @param dictionaryPath {@link String}
	 * @param matchingType {@link MatchingType}
	 * @return span {@link rightMostSpan}
	 */
	private HocrPages.HocrPage.Spans.Span analyzeRightOrgName(LineDataCarrier dataCarrier, HocrPages.HocrPage.Spans.Span span, String locale,
			StringBuilder builder, Set<String> organizations, String dictionaryPath, MatchingType matchingType)
			throws MLException {
		HocrPages.HocrPage.Spans.Span rightMostSpan = span;
		if (null != dataCarrier && null != span && !StringUtil.isNullOrEmpty(locale)) {
			HocrPages.HocrPage.Spans.Span rightSpan = dataCarrier.getRightSpan(span);
			if (null != rightSpan) {
				builder.append(" ").append(rightSpan.getValue());
				if (NameRule.isOrganizationName(builder.toString(), locale, organizations, dictionaryPath, matchingType
						.getMatchingService())) {
					rightMostSpan = analyzeRightOrgName(dataCarrier, rightSpan, locale, builder, organizations, dictionaryPath,
							matchingType);
				} else {
					// Undo the last append on a miss by cutting from the last space to the end, so
					// the builder holds only the spans that were accepted.
					int lastSpaceIndex = builder.lastIndexOf(" ");
					if (lastSpaceIndex != -1) {
						builder.delete(lastSpaceIndex, builder.length());
					}
				}
			}
		}
		return rightMostSpan;
	}

	/**
	 * Method to analyze right occurring person name.
	 * 
	 * @param dataCarrier {@link LineDataCarrier}
	 * @param span {@link Span}
	 * @param locale {@link String}
	 * @param builder {@link StringBuilder}
	 * @param displayedDictionary {@link Map<String,Set<String>>}
	 * @param dictionaryPath {@link String}
	 * @param matchingType {@link MatchingType}
	 * @return span {@link rightMostSpan}
	 */
	private HocrPages.HocrPage.Spans.Span analyzePersonName(LineDataCarrier dataCarrier, HocrPages.HocrPage.Spans.Span span, String locale,
			StringBuilder builder, Map<String, Set<String>> displayedDictionary, String dictionaryPath, MatchingType matchingType)
			throws MLException {
		HocrPages.HocrPage.Spans.Span rightMostSpan = span;
		if (null != dataCarrier && null != span && !StringUtil.isNullOrEmpty(locale) && !CollectionUtil.isEmpty(displayedDictionary)) {
			HocrPages.HocrPage.Spans.Span rightSpan = dataCarrier.getRightSpan(span);
			if (null != rightSpan) {
				builder.append(" ").append(rightSpan.getValue());
				if (NameRule.isPersonName(builder.toString(), locale, displayedDictionary, dictionaryPath, matchingType
						.getMatchingService())) {
					rightMostSpan = analyzePersonName(dataCarrier, rightSpan, locale, builder, displayedDictionary, dictionaryPath,
							matchingType);
				} else {
					int lastSpaceIndex = builder.lastIndexOf(" ");
					if (lastSpaceIndex != -1) {
						builder.delete(lastSpaceIndex, builder.length());
					}
					return rightMostSpan;
				}
			}
		}
		return rightMostSpan;
	}

	/**
	 * Method to analyze right occurring name.
	 * 
	 * @param dataCarrier {@link LineDataCarrier}
	 * @param span {@link Span}
	 * @param locale {@link String}
	 * @param builder {@link StringBuilder}
	 * @param displayedDictionary {@link Map<String,Set<String>>}
	 * @param dictionaryPath {@link String}
	 * @param matchingType {@link MatchingType}
	 * @return span {@link rightMostSpan}
	 */
	private HocrPages.HocrPage.Spans.Span analyzeName(LineDataCarrier dataCarrier, HocrPages.HocrPage.Spans.Span span, String locale, StringBuilder builder,
			Map<String, Set<String>> displayedDictionary, String dictionaryPath, MatchingType matchingType) throws MLException {
		HocrPages.HocrPage.Spans.Span rightMostSpan = span;
		if (null != dataCarrier && null != span && !StringUtil.isNullOrEmpty(locale) && !CollectionUtil.isEmpty(displayedDictionary)) {
			HocrPages.HocrPage.Spans.Span rightSpan = dataCarrier.getRightSpan(span);
			if (null != rightSpan) {
				builder.append(" ").append(rightSpan.getValue());
				if (NameRule.isName(builder.toString(), locale, displayedDictionary, dictionaryPath, matchingType.getMatchingService())) {
					rightMostSpan = analyzeName(dataCarrier, rightSpan, locale, builder, displayedDictionary, dictionaryPath,
							matchingType);
				} else {
					int lastSpaceIndex = builder.lastIndexOf(" ");
					if (lastSpaceIndex != -1) {
						builder.delete(lastSpaceIndex, builder.length());
					}
					return rightMostSpan;
				}
			}
		}
		return rightMostSpan;
	}

	/**
	 * @see com.telrinex.dcma.sdk.textanalyzer.service.text.SdkDictionaryTypeExtractor
	 *      #match(java.lang.String, com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData, java.lang.String, int,
	 *      com.telrinex.dcma.sdk.textanalyzer.analyzer.MatchingType)
	 */
	@Override
	public float match(String stringToMatch, CustomDictionaryData dictionaryData, String dictionaryPath, int numberOfSpans,
			MatchingType matchingType) {
		float matchConfidence = 0.0f;
		// Null data, an empty string or a span count of zero or less gives 0; a matching type
		// other than FUZZY or SIMPLE also gives 0.
		if (null != dictionaryData && !StringUtil.isNullOrEmpty(stringToMatch) && numberOfSpans > 0) {
			switch (matchingType) {
				case FUZZY:
					matchConfidence = matchFuzzy(stringToMatch, dictionaryData, dictionaryPath, numberOfSpans);
					break;
				case SIMPLE:
					matchConfidence = matchSimple(stringToMatch, dictionaryData, dictionaryPath, numberOfSpans);
					break;
				default:
					break;
			}
		}
		return matchConfidence;
	}

	/**
	 * Simple text matching using restricted set to corresponding number of spans from the user supplied dictionary.
	 * 
	 * @param stringToMatch {@link String}
	 * @param dictionaryData {@link CustomDictionaryData}
	 * @param dictionaryPath {@link String}
	 * @param numberOfSpans {@link int}
	 * @return match confidence
	 */
	private float matchSimple(String stringToMatch, CustomDictionaryData dictionaryData, String dictionaryPath, int numberOfSpans) {
		float matchConfidence = 0.0f;
		Map<Integer, Set<String>> dictionaryMap = dictionaryData.getDictionaryMap();
		/**
		 * Dictionary entries having the given number of spans
		 */
		Set<String> dictionarySet = dictionaryMap.get(numberOfSpans);
		if (!CollectionUtil.isEmpty(dictionarySet)) {
			matchConfidence = MatchingType.SIMPLE.getMatchingService().match(stringToMatch, dictionarySet, dictionaryPath,
					dictionaryData.getTypeName());
		}
		return matchConfidence;
	}

	/**
	 * Fuzzy matching using all the tokens from the user supplied dictionary.
	 * 
	 * @param stringToMatch {@link String}
	 * @param dictionaryData {@link CustomDictionaryData}
	 * @param dictionaryPath {@link String}
	 * @param numberOfSpans {@link Integer}
	 * @return match confidence
	 */
	private float matchFuzzy(String stringToMatch, CustomDictionaryData dictionaryData, String dictionaryPath, int numberOfSpans) {
		// The fuzzy path ignores the span count and matches against all dictionary tokens.
		return MatchingType.FUZZY.getMatchingService().match(stringToMatch, dictionaryData.getDictionaryTokens(),
				dictionaryPath, dictionaryData.getTypeName());
	}

	/**
	 * Pairs a span with the confidence of the match that ended an address walk; the confidence
	 * stays 0 unless set.
	 */
	private class FuzzyMatchSpan {

		private HocrPages.HocrPage.Spans.Span span;

		private float confidence;

		/**
		 * Constructor takings span as a parameter.
		 * 
		 * @param span {@link Span}
		 */
		public FuzzyMatchSpan(HocrPages.HocrPage.Spans.Span span) {
			this.span = span;
		}

		/**
		 * @return the span.
		 */
		public HocrPages.HocrPage.Spans.Span getSpan() {
			return span;
		}

		/**
		 * @return the confidence.
		 */
		public float getConfidence() {
			return confidence;
		}

		/**
		 * @param confidence {@link float}
		 */
		public void setConfidence(float confidence) {
			this.confidence = confidence;
		}
	}
}
