/*
 * Declares a serializable contract that runs precompiled patterns, each mapped to its custom regex
 * definitions, against one span in its line context and returns the data extracted.
 */
package com.telrinex.dcma.sdk.textanalyzer.service.text;

import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.LineDataCarrier;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public interface SdkRegexTypeExtractor extends Serializable {
	List<Data> extractRegexTypes(Map<Pattern, List<CustomRegexData>> mapPatternCustomRegex, LineDataCarrier lineDataCarrier, HocrPages.HocrPage.Spans.Span span);
}
