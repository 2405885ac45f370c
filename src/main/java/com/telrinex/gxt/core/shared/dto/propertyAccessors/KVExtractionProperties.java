/*
 * Binds KVExtractionDTO key-value rule properties, such as key and value patterns, location type,
 * flags and extraction type, to GXT grid columns through a generated PropertyAccess keyed by
 * identifier(). The nested weight provider serves columns that should display the weight through
 * NumberUtil.getRoundedValue instead of the raw stored value.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.util.NumberUtil;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface KVExtractionProperties extends PropertyAccess<KVExtractionDTO> {

	KVExtractionProperties properties = GWT.create(KVExtractionProperties.class);

	ModelKeyProvider<KVExtractionDTO> identifier();

	ValueProvider<KVExtractionDTO, Integer> ruleId();

	ValueProvider<KVExtractionDTO, String> keyPattern();

	ValueProvider<KVExtractionDTO, String> valuePattern();

	ValueProvider<KVExtractionDTO, Integer> noOfWords();

	ValueProvider<KVExtractionDTO, Boolean> useExistingKey();

	ValueProvider<KVExtractionDTO, Boolean> enabled();

	ValueProvider<KVExtractionDTO, Boolean> wordWrap();

	ValueProvider<KVExtractionDTO, Boolean> isDeleted();

	ValueProvider<KVExtractionDTO, Boolean> isNew();

	ValueProvider<KVExtractionDTO, Float> weight();

	ValueProvider<KVExtractionDTO, LocationType> locationType();

	ValueProvider<KVExtractionDTO, Boolean> selected();

	ValueProvider<KVExtractionDTO, ExtractionType> extractionType();

	class WeightProvider implements ValueProvider<KVExtractionDTO, Float> {

		/**
		 * Shared singleton; the private constructor below prevents further instances.
		 */
		public static final WeightProvider INSTANCE = new WeightProvider();

		private WeightProvider() {

		}

		@Override
		public Float getValue(KVExtractionDTO extraction) {
			// Display goes through NumberUtil.getRoundedValue, while setValue stores the Float it
			// is given, so the stored weight keeps whatever precision was written.
			return NumberUtil.getRoundedValue(extraction.getWeight().floatValue());
		}

		@Override
		public void setValue(KVExtractionDTO extraction, Float weight) {
			extraction.setWeight(weight);
		}

		@Override
		public String getPath() {
			return "kvWeight";
		}
	}
}
