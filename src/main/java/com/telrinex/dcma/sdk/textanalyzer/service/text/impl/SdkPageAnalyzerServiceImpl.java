package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.MatchingType;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.Stopwords;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkCompositeTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkDictionaryTypeBlockExtractor;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkDictionaryTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkRegexTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.util.BlockUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DelimiterUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.HOCRUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.KnowledgeBaseDictionaryType;
import com.telrinex.dcma.sdk.textanalyzer.util.LocaleUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.TypeUtils;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;
import com.telrinex.dcma.sdk.textanalyzer.vo.ExtractedData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class provides services to get filtered anchors, to get all anchors and to find potential values.This method finds all the
 * potential values in a given page according to given configuration details.
 */
public class SdkPageAnalyzerServiceImpl implements SdkPageAnalyzerService {

    @Autowired
    SdkDictionaryTypeBlockExtractor sdkDictionaryTypeBlockExtractor;
    @Autowired
    SdkDictionaryTypeExtractor sdkDictionaryTypeExtractor;
    @Autowired
    SdkRegexTypeExtractor sdkRegexTypeExtractor;

    @Autowired
    SdkCompositeTypeExtractor sdkCompositeTypeExtractor;

    /**
     * Constant to store generated serial version UID.
     */
    private static final long serialVersionUID = 3022467995021602187L;

    /**
     * private static final Logger LOGGER to log the messages.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SdkPageAnalyzerServiceImpl.class);

    /**
     * Potential values in case of training.
     */
    private Map<String, List<Data>> trainingPotentialValues = null;

    /**
     * @param page {@link HocrPages.HocrPage}
     * @return List<Data>
     * @see com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService#getValues(com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage)
     */
    @Override
    public List<Data> getValues(final HocrPages.HocrPage page) {
        // This variant does no analysis and always returns an empty, unmodifiable list.
        return Collections.emptyList();
    }

    /**
     * @param page {@link HocrPages.HocrPage}
     * @param customParameters {@link CustomParameters}
     * @param isTraining boolean
     * @param dictionaryPath String
     * @return Set<String>
     * @throws MLException
     * @see com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService#getFilteredAnchors(com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage,
     *      com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters, boolean, String, boolean)
     */
    @Override
    public Set<String> getFilteredAnchors(HocrPages.HocrPage page, CustomParameters customParameters, boolean isTraining,
            String dictionaryPath, boolean fuzzyMatch) throws MLException {
        LOGGER.debug("Generating filtered anchors");
        // Stays null when the page has no anchors; potential values are then not computed, so
        // nothing is stored for training either.
        Set<String> anchorsSet = null;
        List<Data> anchorsList = getAnchors(page, dictionaryPath);
        if (!CollectionUtil.isEmpty(anchorsList)) {
            // Values are computed only when anchors exist, and with isTraining they are also
            // cached per page id.
            List<Data> valueList = getValues(page, customParameters, isTraining, dictionaryPath, fuzzyMatch);
            anchorsSet = getFilteredAnchors(page, anchorsList, valueList);
        }
        return anchorsSet;
    }

    /**
     * This method finds out filtered anchors from the provided anchors list.
     * 
     * @param page {@link HocrPages.HocrPage}
     * @param anchorsList <code>List<Data></code>
     * @param potentialValueList <code>List<Data></code>
     * @return <code>Set<String></code>
     */
    private Set<String> getFilteredAnchors(final HocrPages.HocrPage page, final List<Data> anchorsList,
            final List<Data> potentialValueList) {

        Set<String> anchorsSet = null;
        // A copy is made so that the caller's value list is never changed.
        List<Data> valueList = new ArrayList<Data>();
        if (null != potentialValueList) {
            valueList.addAll(potentialValueList);
        }
        String langCode = LocaleUtils.getLanguageCode(page);
        Set<String> filteredAnchors = new HashSet<String>(anchorsList.size());
        for (Data data : anchorsList) {
            // Anchors are keyed by their delimiter-free text, so anchors differing only in
            // delimiters collapse into one entry.
            filteredAnchors.add(DelimiterUtils.removeDelimiters(data.getExtractedData().getValue(), langCode));
        }
        if (!CollectionUtil.isEmpty(valueList)) {
            for (Data data : valueList) {
                // Any anchor whose cleaned text equals a cleaned value is dropped, so text seen as
                // a value is never reported as an anchor.
                filteredAnchors.remove(DelimiterUtils.removeDelimiters(data.getExtractedData().getValue(), langCode));
            }
        }
        if (!CollectionUtil.isEmpty(filteredAnchors)) {
            anchorsSet = new HashSet<String>();
            for (String anchor : filteredAnchors) {
                if (null != anchor) {
                    // Slash-joined anchors are split into their parts, e.g. "date/time" gives
                    // "date" and "time"; split drops trailing empty parts, but a leading slash
                    // yields an empty token.
                    if (anchor.contains("/")) {
                        String[] tokens = anchor.split("/");
                        for (String token : tokens) {
                            anchorsSet.add(token);
                        }
                    } else {
                        anchorsSet.add(anchor);
                    }
                }
            }
        }
        // Null means no anchors survived filtering, not an empty set.
        return anchorsSet;
    }

    /**
     * This method finds out filtered anchors from the provided anchors list.
     * 
     * @param page {@link HocrPages.HocrPage}
     * @param dictionaryPath String
     * @param valueList <code>List<Data></code>
     * @return Set<String>
     * @throws MLException
     */
    @Override
    public Set<String> getFilteredAnchors(HocrPages.HocrPage page, String dictionaryPath, List<Data> valueList) throws MLException {
        LOGGER.debug("Generating filtered anchors");
        Set<String> anchorsSet = null;
        List<Data> anchorsList = getAnchors(page, dictionaryPath);
        if (!CollectionUtil.isEmpty(anchorsList)) {
            anchorsSet = getFilteredAnchors(page, anchorsList, valueList);
        }
        return anchorsSet;
    }

    /**
     * This method finds out all anchors from a given page.
     * 
     * @param page {@link HocrPages.HocrPage}
     * @param dictionaryPath
     * @return List<Data>
     * @throws MLException
     */
    @Override
    public List<Data> getAnchors(HocrPages.HocrPage page, String dictionaryPath) throws MLException {
        String languageCode = LocaleUtils.getLanguageCode(page);
        List<Data> anchorsList = new ArrayList<Data>();
        LOGGER.debug("Finding anchors for locale {}", languageCode);
        // A page without spans (a blank page) has no anchors, as analyzeForPotentialValues finds no
        // values on it.
        List<Span> spanList = null == page.getSpans() ? Collections.<Span>emptyList() : page.getSpans().getSpan();
        for (Span span : spanList) {
            String spanValue = WordCleaner.cleanWord(span.getValue(), languageCode);
            // A cleaned word "no" is turned into "number" before the stopword check, so it is
            // judged and stored as "number".
            spanValue = ("no".equalsIgnoreCase(spanValue)) ? "number" : spanValue;
            if (!Stopwords.isStopword(spanValue, languageCode, dictionaryPath)) {
                Data data = new Data();
                ExtractedData extractedData = new ExtractedData();
                extractedData.setValue(spanValue);
                data.setExtractedData(extractedData);
                Coordinates coordinates = span.getCoordinates();
                CoordinateDto coordinateDto = new CoordinateDto();
                // Coordinates are cut to int with intValue, so any fractional part is dropped.
                coordinateDto.setX0(coordinates.getX0().intValue());
                coordinateDto.setX1(coordinates.getX1().intValue());
                coordinateDto.setY0(coordinates.getY0().intValue());
                coordinateDto.setY1(coordinates.getY1().intValue());
                data.setCoordinates(coordinateDto);
                anchorsList.add(data);
            }
        }
        return anchorsList;
    }

    /**
     * This method finds all the potential values in a given page according to given configuration details.
     * 
     * @param customParameters CustomParameters
     * @param page HocrPages.HocrPage
     * @param dictionaryPath String
     * @return List {@link Data}
     */
    private List<Data> analyzeForPotentialValues(CustomParameters customParameters, HocrPages.HocrPage page, String dictionaryPath,
            boolean fuzzyMatch) {
        List<Data> potentialValues = null;
        LOGGER.debug("Analyzing for potential values");
        // Null parameters or page give null; a page with no spans gives an empty list.
        if (null != customParameters && null != page) {
            potentialValues = new ArrayList<Data>();
            String languageCode = LocaleUtils.getLanguageCode(page);
            Spans allSpans = page.getSpans();
            if (null != allSpans) {
                List<Span> spanList = allSpans.getSpan();
                if (!CollectionUtil.isEmpty(spanList)) {
                    potentialValues = analyzeSpansForValues(customParameters, languageCode, spanList, dictionaryPath, null, fuzzyMatch);
                }
            }
        }
        return potentialValues;
    }

    /**
     * This method analyzes span list to extract data values.
     * 
     * @param customParameters {@link CustomParameters}
     * @param languageCode String
     * @param spanList List<Span>
     * @param dictionaryPath String
     * @return List<Data>
     */
    @Override
    public List<Data> analyzeSpansForValues(CustomParameters customParameters, String languageCode, List<Span> spanList,
            String dictionaryPath, Map<String, Set<String>> dictionaryTempData, boolean fuzzyMatch) {
        List<Data> potentialValues = new ArrayList<Data>();
        List<Data> hiddenValues = new ArrayList<Data>();
        if (null != customParameters) {
            Collection<CustomRegexData> customRegexDataCollection = customParameters.getCustomRegexDatas();
            try {
                Map<String, Set<String>> displayedDictionary = KnowledgeBaseDictionaryType.DICTIONARY
                        .getDisplayedDictionaryToAnalyzeSpans(dictionaryPath, fuzzyMatch);
                Map<String, Set<String>> hiddenDictionary = KnowledgeBaseDictionaryType.DICTIONARY.getHiddenDictionaryToAnalyzeSpans(
                        dictionaryPath, fuzzyMatch);
                // Temp data goes into the displayed dictionary before combining and before
                // building multi-word entries, so it takes part in both displayed and complex-type
                // matching.
                TypeUtils.updateDictionaryWithTempData(dictionaryTempData, displayedDictionary);

                // Displayed entries are put last, so on an equal type name the displayed token set
                // replaces the hidden one.
                Map<String, Set<String>> allDictionary = combineAllDictionaries(displayedDictionary, hiddenDictionary);
                Collection<CustomDictionaryData> customDictionaryDatas = new ArrayList<CustomDictionaryData>();
                prepareMultiWordDictionaryDatas(displayedDictionary, customDictionaryDatas);
                Collection<CustomDictionaryData> hiddenDictionaryDatas = new ArrayList<CustomDictionaryData>();
                prepareMultiWordDictionaryDatas(hiddenDictionary, hiddenDictionaryDatas);
                Map<Pattern, List<CustomRegexData>> compiledPatterns = TypeUtils.compileAllPatterns(customRegexDataCollection);
                MatchingType matchingType = fuzzyMatch?MatchingType.FUZZY:MatchingType.SIMPLE;
                if (!CollectionUtil.isEmpty(spanList)) {
                    String spanValue = spanList.get(0).getValue();
                    // The result is ignored; the call is kept here only for its effect inside
                    // Stopwords, made before any span matching.
                    Stopwords.isStopword(spanValue, languageCode, dictionaryPath);
                    List<LineDataCarrier> lineDataCarrierList = HOCRUtils.getLineDataCarrierList(spanList, null, true, true);
                    if (!CollectionUtil.isEmpty(lineDataCarrierList)) {
                        for (LineDataCarrier dataCarrier : lineDataCarrierList) {
                            List<Span> spansInLine = dataCarrier.getSpanList();
                            if (!CollectionUtil.isEmpty(spansInLine)) {
                                Span span = spansInLine.get(0);
                                do {
                                    /*
                                     * For MULTI-WORD AND SINGLE-WORD DICTIONARY_DISPLAYED
                                     */
                                    matchDictionaries(potentialValues, customDictionaryDatas, dictionaryPath, dataCarrier, span,
                                            matchingType);

                                    /*
                                     * For ALL COMPLEX PREDEFINED TYPES
                                     */
                                    matchComplexPredefinedTypes(languageCode, potentialValues, allDictionary, dictionaryPath,
                                            dataCarrier, span, matchingType);

                                    /*
                                     * For MULTI-WORD HIDDEN DICTIONARY
                                     */
                                    matchDictionaries(hiddenValues, hiddenDictionaryDatas, dictionaryPath, dataCarrier, span,
                                            matchingType);

                                    /*
                                     * For REGEX TYPES
                                     */
                                    matchRegexes(potentialValues, compiledPatterns, dataCarrier, span);
                                    // Every span in the line is tried as a start point, so
                                    // multi-word matches that start on later words are found too.
                                    span = dataCarrier.getRightSpan(span);
                                } while (span != null);
                            }
                        }
                    }
                }
                // Composite extraction must run after all per-span matching, since it builds
                // blocks from the complete potential and hidden lists and appends them to the same
                // list.
                compositeTypeExtraction(customParameters, spanList, potentialValues, hiddenValues, languageCode);
                // Overlap removal runs last so that composite blocks are pruned as well.
                removeOverlappingValues(potentialValues);
            } catch (Exception ex) {
                LOGGER.error("Error occurred while analyzeSpansForValues ", ex);
            }
        }
        return potentialValues;
    }

    /**
     * This method performs dictionary matching for a particular span data
     * 
     * @param potentialValues {@link List<Data>}
     * @param dictionaries {@link Collection<CustomDictionaryData>}
     * @param dictionaryPath String
     * @param dataCarrier {@link LineDataCarrier}
     * @param span {@link Span}
     * @param matchingType {@link MatchingType}
     */
    private void matchDictionaries(List<Data> potentialValues, Collection<CustomDictionaryData> dictionaries, String dictionaryPath,
            LineDataCarrier dataCarrier, Span span, MatchingType matchingType) {
        if (!CollectionUtil.isEmpty(dictionaries) && null != span && null != dataCarrier) {
            Collection<Data> potentialBlocks = sdkDictionaryTypeBlockExtractor.matchMultiwordDictionaries(dictionaries,
                    dictionaryPath, dataCarrier, span, matchingType);
            if (!CollectionUtil.isEmpty(potentialBlocks)) {
                potentialValues.addAll(potentialBlocks);
            }
        }
    }

    /**
     * This method performs regex matching
     * 
     * @param potentialValues {@link List<Data>}
     * @param compiledPatterns {@link Map<Pattern, List<CustomRegexData>>}
     * @param dataCarrier {@link LineDataCarrier}
     * @param span {@link Span}
     */
    private void matchRegexes(List<Data> potentialValues, Map<Pattern, List<CustomRegexData>> compiledPatterns,
            LineDataCarrier dataCarrier, Span span) {
        if (!CollectionUtil.isEmpty(compiledPatterns)) {
            List<Data> potentialBlocks = sdkRegexTypeExtractor.extractRegexTypes(compiledPatterns, dataCarrier, span);
            if (!CollectionUtil.isEmpty(potentialBlocks)) {
                potentialValues.addAll(potentialBlocks);
            }
        }
    }

    /**
     * This method performs matching for complex predefined types.
     * 
     * @param languageCode {@link String}
     * @param potentialValues {@link List<Data>}
     * @param allDictionary {@link Map<String, Set<String>>}
     * @param dictionaryPath {@link String}
     * @param dataCarrier {@link LineDataCarrier}
     * @param span {@link Span}
     * @throws MLException {@link MLException}
     */
    private void matchComplexPredefinedTypes(String languageCode, List<Data> potentialValues, Map<String, Set<String>> allDictionary,
            String dictionaryPath, LineDataCarrier dataCarrier, Span span, final MatchingType matchingType) throws MLException {
        final List<Data> potentialBlocks = sdkDictionaryTypeExtractor.extractDictionaryType(languageCode, allDictionary,
                dictionaryPath, dataCarrier, span, matchingType);
        if (!CollectionUtil.isEmpty(potentialBlocks)) {
            potentialValues.addAll(potentialBlocks);
        }
    }

    /**
     * This method performs analysis of potential values to create blocks of contiguous potentialValues.
     * 
     * @param customParameters {@link CustomParameters}
     * @param spanList {@link List<Span>}
     * @param potentialValues {@link List<Data>}
     * @param hiddenValues {@link List<Data>}
     * @param languageCode {@link String}
     */
    private void compositeTypeExtraction(CustomParameters customParameters, List<Span> spanList, List<Data> potentialValues,
            List<Data> hiddenValues, String languageCode) {
        List<Data> blockValues = sdkCompositeTypeExtractor.extractCompositePotentialValues(potentialValues, hiddenValues,
                customParameters, spanList, languageCode);
        if (!CollectionUtil.isEmpty(blockValues)) {
            potentialValues.addAll(blockValues);
        }
    }

    /**
     * This method removes all overlapping values
     * 
     * @param potentialValues {@link List<Data>}
     */
    private void removeOverlappingValues(List<Data> potentialValues) {
        if (!CollectionUtil.isEmpty(potentialValues)) {
            // The order of these passes matters: each pass removes entries from the shared list
            // before the next type is checked.
            BlockUtils.removeOverlappingBlocks(potentialValues, Type.PERSON_NAME);
            BlockUtils.removeOverlappingOrganisationBlocks(potentialValues);
            BlockUtils.removeOverlappingBlocks(potentialValues, Type.NAME);
            BlockUtils.removeOverlappingBlocks(potentialValues, Type.USA_CITY);
            BlockUtils.removeOverlappingBlocks(potentialValues, Type.USA_STATE);
        }
    }

    /**
     * This method combines all different types of dictionaries in one map.
     * 
     * @param displayedDictionary {@link Map<String, Set<String>>}
     * @param hiddenDictionary {@link Map<String, Set<String>>}
     * @return {@link Map<String, Set<String>>}
     */
    private Map<String, Set<String>> combineAllDictionaries(Map<String, Set<String>> displayedDictionary,
            Map<String, Set<String>> hiddenDictionary) {
        // Type names are keys and token sets are values; a ConcurrentHashMap rejects null keys or
        // values, which putAll would pass on.
        Map<String, Set<String>> allDictionary = new ConcurrentHashMap<String, Set<String>>();
        if (!CollectionUtil.isEmpty(hiddenDictionary)) {
            allDictionary.putAll(hiddenDictionary);
        }
        if (!CollectionUtil.isEmpty(displayedDictionary)) {
            allDictionary.putAll(displayedDictionary);
        }
        return allDictionary;
    }

    /**
     * This method prepares multi-word dictionary data
     * 
     * @param dictionaries
     *            {@link Map<String, Set<String>>}
     * @param customDictionaryDatas
     *            {@link Collection<CustomDictionaryData>}
     */
    private void prepareMultiWordDictionaryDatas(Map<String, Set<String>> dictionaries,
            Collection<CustomDictionaryData> customDictionaryDatas) {
        if (!CollectionUtil.isEmpty(dictionaries)) {
            for (Map.Entry<String, Set<String>> entry : dictionaries.entrySet()) {
                processMultiWordDictionary(customDictionaryDatas, entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * This method processes multi-word dictionary data
     * 
     * @param customDictionarys
     *            {@link Collection<CustomDictionaryData>}
     * @param key
     *            {@link String}
     * @param values
     *            {@link Set<String>}
     */
    private void processMultiWordDictionary(Collection<CustomDictionaryData> customDictionarys, String key, Set<String> values) {
        // Types with a null or empty token set are skipped, so they never produce a dictionary
        // entry.
        if (!CollectionUtil.isEmpty(values)) {
            CustomDictionaryData dictionaryData = new CustomDictionaryData();
            dictionaryData.setTypeName(key);
            dictionaryData.setDictionaryTokens(values);
            customDictionarys.add(dictionaryData);
        }
    }

    /**
     * @param page
     *            {@link HocrPages.HocrPage}
     * @param customParameters
     *            {@link CustomParameters}
     * @param isTraining
     *            boolean
     * @param dictionaryPath
     *            {@link String}
     * @return List<Data>
     */
    @Override
    public List<Data> getValues(HocrPages.HocrPage page, CustomParameters customParameters, boolean isTraining, String dictionaryPath,
            boolean fuzzyMatch) {
        List<Data> potentialValues = null;
        if (null != page) {
            LOGGER.debug("Finding potential values");
            potentialValues = analyzeForPotentialValues(customParameters, page, dictionaryPath, fuzzyMatch);
            if (isTraining) {
                // The cache is created on first training call and kept on this instance, so
                // results from many pages add up and a repeated page id overwrites the earlier
                // entry.
                if (null == trainingPotentialValues) {
                    trainingPotentialValues = new HashMap<String, List<Data>>(5);
                }
                // A null result from analysis is stored too, so a later lookup cannot tell a
                // missing page from a page with no values.
                trainingPotentialValues.put(page.getPageID(), potentialValues);
            }
        }
        return potentialValues;
    }

    /**
     * Gives training potential values by page id.
     * 
     * @param pageId <code>String</code> Id of the page for which potential values are needed.
     * @return <code>List<Data></code>
     */
    @Override
    public List<Data> getTrainingPotentialValues(String pageId) {
        // Throws NullPointerException if no training call has run yet on this instance, because
        // the map is created lazily.
        return trainingPotentialValues.get(pageId);
    }
}
