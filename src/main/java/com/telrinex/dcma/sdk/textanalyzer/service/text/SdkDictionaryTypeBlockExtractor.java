package com.telrinex.dcma.sdk.textanalyzer.service.text;

import com.telrinex.dcma.sdk.textanalyzer.analyzer.MatchingType;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomDictionaryData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.util.Collection;

/**
 * Matches dictionary entries that span several consecutive words on one line, starting at a given
 * span.
 */
public interface SdkDictionaryTypeBlockExtractor extends Serializable {
	/**
	 * Matches multiword dictionary entries with given value.
	 *
	 * @param dictionaries : Collection<CustomDictionaryData>
	 * @param dictionaryPath : String
	 * @param lineDataCarrier : LineDataCarrier
	 * @param span : Span
	 * @param matchingType : MatchingType
	 * @return Collection<Data>
	 */
	Collection<Data> matchMultiwordDictionaries(Collection<CustomDictionaryData> dictionaries,String dictionaryPath, LineDataCarrier lineDataCarrier, HocrPages.HocrPage.Spans.Span span,
			MatchingType matchingType);
}
