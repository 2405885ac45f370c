package com.telrinex.gxt.core.shared.dto;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The additional properties of a document type's fuzzy DB settings: stored values given to the DTO replace its defaults.
 */
public class FuzzyDBDTOTest {

	@Test
	public void storedAdditionalPropertiesReplaceTheDefaults() {
		final String[][] stored = { { "fuzzydb.include_pages", "FIRSTPAGE" }, { "fuzzydb.thresholdValue", "7" },
				{ "fuzzydb.ingore_list", "the" }, { "fuzzydb.search.columnName", "name" }, { "fuzzydb.search.switch", "true" },
				{ "fuzzydb.max_search_results", "20" } };
		final List<FuzzyDBDocAdditionalPropertyMappingDTO> properties = new ArrayList<FuzzyDBDocAdditionalPropertyMappingDTO>();
		for (final String[] nameAndValue : stored) {
			final FuzzyDBDocAdditionalPropertyMappingDTO property = new FuzzyDBDocAdditionalPropertyMappingDTO();
			property.setFuzzyAddPropMappingName(nameAndValue[0]);
			property.setAdditionalPropertyValue(nameAndValue[1]);
			properties.add(property);
		}
		final FuzzyDBDTO fuzzyDBDTO = new FuzzyDBDTO();

		fuzzyDBDTO.setFuzzyDocAddPropMappingDTOLst(properties);

		assertEquals(6, fuzzyDBDTO.getFuzzyDocAddPropMappingDTOLst().size());
		for (final String[] nameAndValue : stored) {
			assertEquals(nameAndValue[1], fuzzyDBDTO.getFuzzyDBAddPropByName(nameAndValue[0]).getAdditionalPropertyValue());
		}
	}
}
