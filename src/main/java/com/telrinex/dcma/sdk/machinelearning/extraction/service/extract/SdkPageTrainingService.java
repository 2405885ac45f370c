package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * <code>SdkPageTrainingService</code> is responsible for training the rule set either for Page level fields. This is used for both the
 * cases mass extraction or single extraction, for Standalone ML SDK.
 * 
 */
public interface SdkPageTrainingService extends Serializable {

	/**
	 * Returns rule set corresponding to the given page field map, custom parameters and value-type map.
	 * 
	 * @param ExtractionPage {@link ExtractionPage}
	 * @param customParameters {@link CustomParameters}
	 * @param valueTypeDtos {@link Map}
	 * @param documentType {@link String}
	 * @return collection of {@link RuleSet}
	 * @throws MLException
	 */
	Collection<RuleSet> train(ExtractionPage ExtractionPage, CustomParameters customParameters,
			Map<String, ValueTypeDto> valueTypeDtos, String documentType) throws MLException;
}
