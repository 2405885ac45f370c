/*
 * Binds KVPageProcessDTO page-process rule properties, such as key and value patterns, location
 * type, word count and page-level field name, to GXT grid columns through a generated
 * PropertyAccess keyed by identifier(). It also adds a weight provider for display.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.client.constant.LocationType;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.util.NumberUtil;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface KVPageProcessProperties extends PropertyAccess<KVPageProcessDTO> {

	KVPageProcessProperties properties = GWT.create(KVPageProcessProperties.class);

	ModelKeyProvider<KVPageProcessDTO> identifier();

	ValueProvider<KVPageProcessDTO, String> keyPattern();

	ValueProvider<KVPageProcessDTO, String> valuePattern();

	ValueProvider<KVPageProcessDTO, LocationType> locationType();

	ValueProvider<KVPageProcessDTO, Integer> noOfWords();

	ValueProvider<KVPageProcessDTO, String> pageLevelFieldName();

	ValueProvider<KVPageProcessDTO, Boolean> isDeleted();

	ValueProvider<KVPageProcessDTO, Boolean> isNew();

	ValueProvider<KVPageProcessDTO, Boolean> selected();

	ValueProvider<KVPageProcessDTO, Float> weight();

	ValueProvider<KVPageProcessDTO, Boolean> enabled();

	class WeightProvider implements ValueProvider<KVPageProcessDTO, Float> {

		public static final WeightProvider INSTANCE = new WeightProvider();

		private WeightProvider() {

		}

		@Override
		public Float getValue(KVPageProcessDTO pageProcess) {
			// The stored weight is passed through NumberUtil.getRoundedValue for display; setValue
			// writes edits back unchanged.
			return NumberUtil.getRoundedValue(pageProcess.getWeight().floatValue());
		}

		@Override
		public void setValue(KVPageProcessDTO pageProcess, Float weight) {
			pageProcess.setWeight(weight);
		}

		@Override
		public String getPath() {
			// The path kvPPWeight differs from the kvWeight path of the key-value extraction
			// weight provider.
			return "kvPPWeight";
		}
	}

}
