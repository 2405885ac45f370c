package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface provides training service for both mass and single extraction for Standalone ML SDK. Training is done based on the
 * type of the extraction, mass or single.
 * 
 */
public interface SdkModelTrainService extends Serializable {

	/**
	 * This method creates the training model for both the cases, mass and single extraction. The training is done on the basis of
	 * the extraction pages and custom parameters. The particular implementation of extraction page must correspond to the particular
	 * custom parameter implementation.
	 * 
	 * @param ExtractionPages {@link List-ExtractionPage}
	 * @param customParameter {@link CustomParameters}
	 * @param documentType {@link String}
	 * @return {@link Map}
	 */

	Map<String, Map<String, SdkExtractionTrainingModel>> generateModel(List<ExtractionPage> ExtractionPages,
			CustomParameters customParameter, String documentType) throws MLException;

	/**
	 * This method merges a model implemented for only mass extraction with a model created for only single extraction. As single
	 * extraction works only on OCR-ed data, there is no need of connectors. But mass training model requires having the connectors,
	 * and these has to be merged with the single extraction model.
	 * 
	 * @param source {@link SdkExtractionTrainingModel}
	 * @param target {@link SdkExtractionTrainingModel}
	 */
	void mergeTrainingModel(SdkExtractionTrainingModel source, SdkExtractionTrainingModel target);

	/**
	 * This method returns the list of {@link Data} for a given list of span type.
	 * 
	 * @param customParameters {@link CustomParameters}
	 * @param documentType {@link String}
	 * @param span {@link Span}
	 * @param fieldName {@link String}
	 * @param mldKeywordsPatternAndType {@link Map}
	 * @param getStems {@link boolean}
	 * @return {@link List}
	 */
	List<Data> analyzeSpansForValues(CustomParameters customParameters, String documentType, List<HocrPages.HocrPage.Spans.Span> span,
			String fieldName, Map<String, Set<String>> mldKeywordsPatternAndType,boolean getStems);

}
