package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfTraining;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * <code>SdkDlfTrainingService</code> is responsible for generating Rule Set relating the field to its anchors and value types, 
 * for Standalone ML SDK. This is used for field-level extraction only.
 * 
 */
public interface SdkDlfTrainingService extends Serializable {

	/**
	 * Returns rule set corresponding to the given DlfTraining entity, page region,
	 * document type, names of fields to be searched, field to value type
	 * mapping and quadrant tree map of pages.
	 * 
	 * @param dlfTraining {@link DlfTraining}
	 * @param pageRegion {@link Region}
	 * @param documentType {@link String}
	 * @param namesOfFields {@link Set}
	 * @param fieldToValueTypeMap {@link Map}
	 * @param quadrantTrees {@link Map}
	 * @param fieldKeywords {@link Map}
	 * @param language {@link String}
	 * @return {@link RuleSet}
	 * @throws MLException
	 */
	RuleSet train(DlfTraining dlfTraining, Region pageRegion, String documentType, Set<String> namesOfFields,
			Map<String, ValueTypeDto> fieldToValueTypeMap, Map<String, QuadrantTree> quadrantTrees, Map<String, Set<String>> fieldKeywords,
			String language)
			throws MLException;
}
