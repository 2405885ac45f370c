package com.telrinex.dcma.sdk.textanalyzer.service.text;

import com.telrinex.dcma.sdk.textanalyzer.analyzer.MatchingType;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dictionary lookups for single and multiword values; the match confidence returned by match is
 * compared against a threshold by block matching callers.
 */
public interface SdkDictionaryTypeExtractor extends Serializable {
	/**
	 * Extract dictionary types from set of potential words given in a map.
	 *
	 * @param notype : String
	 * @param potentialWords : Map<String,Set<String>>
	 * @param dictionaryPath : String
	 * @param lineDataCarrier : LineDataCarrier
	 * @param span : Span
	 * @param matchingType : MatchingType
	 * @return List<Data>
	 * @throws MLException
	 */
	List<Data> extractDictionaryType(String notype, Map<String, Set<String>> potentialWords, String dictionaryPath,LineDataCarrier lineDataCarrier, HocrPages.HocrPage.Spans.Span span,
			MatchingType matchingType) throws MLException;

	/**
	 * Matches an individual word with given dictionary value.
	 * 
	 * @param matchingValue
	 * @param customDictionaryData
	 * @param dictionaryPath
	 * @param averageOffset
	 * @param matchingType
	 * @return match confidence
	 */
	float match(String matchingValue, CustomDictionaryData customDictionaryData, String dictionaryPath, int averageOffset,
			MatchingType matchingType);
}
