/*
 * Matches dictionary entries that may span several consecutive words on a line. From a given span
 * it appends right neighbours up to the dictionary's maximum token count. The injected dictionary
 * extractor then scores progressively shorter runs, and a score above 0.67 becomes a match. At
 * most one result per dictionary is collected.
 */
package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.MatchingType;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkDictionaryTypeBlockExtractor;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkDictionaryTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DataCreator;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SdkDictionaryTypeBlockExtractorImpl implements SdkDictionaryTypeBlockExtractor {

	/**
	 * Default serial version used for serialization.
	 */
	private static final long serialVersionUID = 2115547462577421075L;

	/**
	 * Logger instance.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(SdkDictionaryTypeBlockExtractorImpl.class);

	@Autowired
	SdkDictionaryTypeExtractor sdkDictionaryTypeExtractor;

	/**
	 * Returns null rather than an empty collection when inputs are missing or nothing matches; the
	 * span value is trimmed once and reused for every dictionary.
	 */
	@Override
	public Collection<Data> matchMultiwordDictionaries(Collection<CustomDictionaryData> dictionaries,String dictionaryPath,
			LineDataCarrier lineDataCarrier, HocrPages.HocrPage.Spans.Span span, MatchingType matchingType) {
		Collection<Data> dictionaryDatas = null;
		if (!CollectionUtil.isEmpty(dictionaries) && null != lineDataCarrier && null != span) {
			String matchingValue = span.getValue().trim();
			for (CustomDictionaryData dictionary : dictionaries) {
				final Data extractedData = matchMultiWordDictionary(dictionary, dictionaryPath, lineDataCarrier, span, null, matchingValue,matchingType);
				if (null != extractedData) {
					dictionaryDatas = (null == dictionaryDatas) ? new ArrayList<Data>() : dictionaryDatas;
					dictionaryDatas.add(extractedData);
				}
			}
		}
		return dictionaryDatas;
	}

	private Data matchMultiWordDictionary(CustomDictionaryData dictionary, String dictionaryPath,
			LineDataCarrier lineDataCarrier, HocrPages.HocrPage.Spans.Span initialSpan, HocrPages.HocrPage.Spans.Span rightSpan,
			String value, MatchingType matchingType) {
		Data data = null;
		if (!StringUtil.isNullOrEmpty(value)) {
			int maxLength = dictionary.getMaxLengthOfToken();
			Type type = Type.fromValue(dictionary.getTypeName());
			// A REGEX type resolved from the dictionary's type name is recorded as DICTIONARY on
			// the created data.
			type = (Type.REGEX == type ? Type.DICTIONARY : type);
			if (maxLength >= 1) {
				StringBuilder builder = new StringBuilder(value);
				Integer currentIndex = lineDataCarrier.getIndexOfSpan(initialSpan);
				// A span that is not found in the line yields no match.
				if(-1!=currentIndex){
					int remainingSize = lineDataCarrier.getSpanList().size() - currentIndex;
					// Run length is capped by the spans left from the start index to the line end.
					// Example: 5 spans with a start index of 3 leave 2, so a dictionary with a
					// maximum of 4 tokens tries at most 2 words.
					int maxLengthWithDifference = Math.min(remainingSize, maxLength + 0);
					rightSpan = prepareBuilder(lineDataCarrier, initialSpan, rightSpan, builder, maxLengthWithDifference);
					// Try the longest span run first, dropping the rightmost word on each pass.
					for (int noOfSpans = maxLengthWithDifference; noOfSpans >= 1; noOfSpans--) {
						final String matchingValue = builder.toString();
						float matchConfidence = sdkDictionaryTypeExtractor.match(matchingValue.toLowerCase(),
								dictionary, dictionaryPath, noOfSpans, matchingType);
						// The threshold is strict. A single-span match becomes plain data, while
						// longer runs become block data from the initial span to the current right
						// span.
						if ((matchConfidence > 0.67F)
								&& (null == data || data.getFuzzyConfidence() < matchConfidence)) {
							data = (noOfSpans == 1) ? DataCreator.createData(initialSpan, initialSpan, type,
									dictionary.getTypeName(), builder) : DataCreator.createBlockData(initialSpan, rightSpan, type,
											dictionary.getTypeName(), builder, lineDataCarrier);
							data.setFuzzyConfidence(matchConfidence);
							LOGGER.debug("Matched multiword dictionary data with confidence {}", matchConfidence);
						}
						// Stops at the first run above the threshold, so the longest qualifying
						// run wins; it also stops when there is no right span or only the initial
						// span remains.
						if (Float.compare(matchConfidence, 0.67F) > 0 || null == rightSpan
								|| initialSpan == rightSpan) {
							break;
						}
						rightSpan = lineDataCarrier.getLeftSpan(rightSpan);
						// Cuts from the last space onward, dropping the rightmost word so the text
						// stays in step with rightSpan moving one span left.
						builder.delete(builder.lastIndexOf(" "), builder.length());
					}
				}
			}
		}
		return data;
	}
	
	/**
	 * Appends up to maxLengthWithDifference minus one right neighbours, each preceded by a space,
	 * and stops early at the line end. Returns the last span appended, or the passed rightSpan
	 * when none was appended.
	 */
	private HocrPages.HocrPage.Spans.Span prepareBuilder(LineDataCarrier lineDataCarrier, HocrPages.HocrPage.Spans.Span initialSpan,
			HocrPages.HocrPage.Spans.Span rightSpan, StringBuilder builder, int maxLengthWithDifference){
		for (int i = 1; i < maxLengthWithDifference; i++) {
			final HocrPages.HocrPage.Spans.Span tempSpan = (null == rightSpan) ? lineDataCarrier.getRightSpan(initialSpan) : lineDataCarrier.getRightSpan(rightSpan);
			if (null == tempSpan) {
				break;
			}
			rightSpan = tempSpan;
			builder.append(StringUtil.concatenate(new String[]{" ", rightSpan.getValue()}));
		}
		return rightSpan;
	}

}
