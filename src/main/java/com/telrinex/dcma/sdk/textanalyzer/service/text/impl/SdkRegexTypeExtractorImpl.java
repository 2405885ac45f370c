package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkRegexTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DataCreator;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class extracts all Custom Regex Types present in dataCarrier text value.
 */
public class SdkRegexTypeExtractorImpl implements SdkRegexTypeExtractor {

    /**
     * Constant to store generated serial version UID.
     */
    private static final long serialVersionUID = 8348737288655960138L;

    /**
     * private static final Logger LOGGER to log the messages.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SdkRegexTypeExtractorImpl.class);

    /**
     * @param compiledPatterns {@link Map<Pattern, List<CustomRegexData>>}
     * @param dataCarrier {@link LineDataCarrier}
     * @param span {@link Span}
     * @return {@link List<Data>}
     */
    @Override
    public List<Data> extractRegexTypes(Map<Pattern, List<CustomRegexData>> compiledPatterns, LineDataCarrier dataCarrier, Span span) {
        LOGGER.debug("Extracting regex types.");
        List<Data> blockDatas = null;
        if (null != span && !StringUtil.isNullOrEmpty(span.getValue()) && !CollectionUtil.isEmpty(compiledPatterns)
                && null != dataCarrier) {
            // Delimiters are cleaned from both ends before matching, so for example a trailing
            // comma or period does not stop an anchored match.
            String spanValue = WordCleaner.cleanDelimitersFromStartAndEnd(span.getValue().trim());
            blockDatas = new ArrayList<Data>();
            // A span made only of delimiters gives an empty but non-null list, unlike the null
            // returned for invalid arguments.
            if (StringUtil.isNullOrEmpty(spanValue)) {
                return blockDatas;
            }
            // Each pattern is tried on its own from the same start span, so one span can yield
            // several overlapping regex results.
            for (Map.Entry<Pattern, List<CustomRegexData>> entry : compiledPatterns.entrySet()) {
                extractRegexType(dataCarrier, span, blockDatas, spanValue, entry);
            }
        }
        return blockDatas;
    }

    /**
     * This method extracts data for pattern-customRegexDatas entry.
     * 
     * @param dataCarrier {@link LineDataCarrier}
     * @param span {@link Span}
     * @param blockDatas {@link List<Data>}
     * @param spanValue {@link String}
     * @param entry {@link Map.Entry<Pattern, List<CustomRegexData>>}
     */
    private void extractRegexType(LineDataCarrier dataCarrier, Span span, List<Data> blockDatas, String spanValue,
            Map.Entry<Pattern, List<CustomRegexData>> entry) {
        Pattern pattern = entry.getKey();
        StringBuilder spanBuilder = new StringBuilder(spanValue);
        LOGGER.debug("Matching regex type {} for span value {}.", pattern, spanValue);
        Span rightSpan = analyzeRegex(dataCarrier, span, spanBuilder, pattern);
        List<CustomRegexData> regexDatas = entry.getValue();
        // Same instance as the start span means the single cleaned span matched alone; no block
        // properties are needed then.
        if (rightSpan == span) {
            if (!CollectionUtil.isEmpty(regexDatas)) {
                for (CustomRegexData regexData : regexDatas) {
                    blockDatas.add(DataCreator.getExtractedData(span, spanValue, regexData.getTypeName(), Type.REGEX, regexData));
                }
            }
        } else {
            if (null != rightSpan && !CollectionUtil.isEmpty(regexDatas)) {
                for (CustomRegexData regexData : regexDatas) {
                    // The builder started from the cleaned first span and then got raw right-hand
                    // span values appended, so only the first word has its delimiters stripped.
                    Data extractedData = DataCreator.getExtractedData(span, spanBuilder.toString().trim(),
                            regexData.getTypeName(), Type.REGEX, regexData);
                    DataCreator.addBlockProperties(span, rightSpan, dataCarrier, extractedData);
                    blockDatas.add(extractedData);
                }
            }
        }
    }

    /**
     * This method matches a regex against the span text, appending the spans to the right while the match is only partial.
     * 
     * @param dataCarrier {@link LineDataCarrier}
     * @param span {@link Span}
     * @param builder {@link StringBuilder}
     * @param pattern {@link Pattern}
     * @return {@link Span}
     */
    private Span analyzeRegex(LineDataCarrier dataCarrier, Span span, StringBuilder builder, Pattern pattern) {
        // Stays null when nothing matches, and also when a partial match runs out of spans at the
        // end of the line, so null means "no match" to the caller.
        Span rightMostSpan = null;
        if (null != dataCarrier && null != span) {
            Matcher matcher = pattern.matcher(builder.toString().trim());
            boolean isMatched = matcher.matches();
            // hitEnd is read right after matches(): true means the input ran out while the pattern
            // still wanted more, so extending the text to the right could still give a full match.
            boolean isPartialMatch = matcher.hitEnd();
            if (isMatched) {
                rightMostSpan = span;
            } else if (isPartialMatch) {
                LOGGER.debug("Partial matching observed, searching for full match.");
                Span rightSpan = dataCarrier.getRightSpan(span);
                if (null != rightSpan) {
                    // Spans are joined with one space, so a pattern meant to span several words
                    // must allow a single space between them; the same builder is grown in place
                    // and later used as the block text.
                    builder.append(" ").append(rightSpan.getValue());
                    // Recursion goes one level per span to the right, so its depth is bounded by
                    // the number of spans left in the line.
                    rightMostSpan = analyzeRegex(dataCarrier, rightSpan, builder, pattern);
                }
            }
        }
        return rightMostSpan;
    }
}
