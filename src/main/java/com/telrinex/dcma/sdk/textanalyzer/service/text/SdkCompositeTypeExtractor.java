package com.telrinex.dcma.sdk.textanalyzer.service.text;

import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Provides method for extracting composite data from hocr fields values.
 * 
 */
public interface SdkCompositeTypeExtractor extends Serializable {

	/**
     * Method provides implementation to extract composite potential values.
     *
     * @param potentialValues : List<Data>
     * @param hiddenValues : List<Data>
     * @param customParameters : CustomParameters
     * @param allSpans : List<Span>
     * @param langCode : String
     * @return List<Data>
     */
    List<Data> extractCompositePotentialValues(List<Data> potentialValues, List<Data> hiddenValues, CustomParameters customParameters,
            List<HocrPages.HocrPage.Spans.Span> allSpans,String langCode);

}
