/*
 * Binds FuzzyFieldGroupDetailsDTO properties to GXT grid and store columns through a generated
 * PropertyAccess, and adds three hand-written value providers for columns that no plain bean
 * property supplies. The connection-name provider reads and writes through the group's connection
 * mapping. The weight provider passes the stored weight through NumberUtil.getRoundedValue for
 * display and stores edits as given. The mapped-field provider flattens the group's index field
 * mappings into one read-only text value.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupMappingDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.NumberUtil;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.util.List;

public interface FieldFuzzyProperties extends PropertyAccess<FuzzyFieldGroupDetailsDTO> {

	/**
	 * GWT.create has GXT generate the implementation at compile time, so each accessor method
	 * below must match a bean property of FuzzyFieldGroupDetailsDTO.
	 */
	FieldFuzzyProperties properties = GWT.create(FieldFuzzyProperties.class);

	/**
	 * This is used as the identifier for the field fuzzy in list stores.
	 */
	ModelKeyProvider<FuzzyFieldGroupDetailsDTO> identifier();

	ValueProvider<FuzzyFieldGroupDetailsDTO, Boolean> enabled();

	ValueProvider<FuzzyFieldGroupDetailsDTO, Boolean> selected();

	ValueProvider<FuzzyFieldGroupDetailsDTO, String> groupName();

	ValueProvider<FuzzyFieldGroupDetailsDTO, String> tableName();

	ValueProvider<FuzzyFieldGroupDetailsDTO, Float> weight();

	class FuzzyConnectionNameProvider implements ValueProvider<FuzzyFieldGroupDetailsDTO, String> {

		public static final FuzzyConnectionNameProvider INSTANCE = new FuzzyConnectionNameProvider();

		@Override
		public String getValue(FuzzyFieldGroupDetailsDTO fuzzyFieldGroup) {
			// With no connection mapping the column shows an empty string rather than null.
			ConnectionsDTO connection = fuzzyFieldGroup.getFieldFuzzyConnectionMappingDTO();
			String connectionName = "";
			if (null != connection) {
				connectionName = connection.getConnectionName();
			}
			return connectionName;
		}

		@Override
		public void setValue(FuzzyFieldGroupDetailsDTO fuzzyFieldGroup, String connectionName) {
			// Edits are dropped when the group has no connection mapping; no mapping is created
			// here.
			ConnectionsDTO connection = fuzzyFieldGroup.getFieldFuzzyConnectionMappingDTO();
			if (null != connection) {
				connection.setConnectionName(connectionName);
			}
		}

		@Override
		public String getPath() {
			return "fuzzyConnectionName";
		}
	}

	class WeightProvider implements ValueProvider<FuzzyFieldGroupDetailsDTO, Float> {

		public static final WeightProvider INSTANCE = new WeightProvider();

		private WeightProvider() {

		}

		@Override
		public Float getValue(FuzzyFieldGroupDetailsDTO fuzzyFieldGroup) {
			// Only the displayed value goes through NumberUtil.getRoundedValue; setValue stores
			// the edited Float as it is given.
			return NumberUtil.getRoundedValue(fuzzyFieldGroup.getWeight().floatValue());
		}

		@Override
		public void setValue(FuzzyFieldGroupDetailsDTO fuzzyFieldGroup, Float weight) {
			fuzzyFieldGroup.setWeight(weight);
		}

		@Override
		public String getPath() {
			return "fuzzyWeight";
		}
	}

	class MappedIndexFieldProvider implements ValueProvider<FuzzyFieldGroupDetailsDTO, String> {

		public static final MappedIndexFieldProvider INSTANCE = new MappedIndexFieldProvider();

		@Override
		public String getValue(FuzzyFieldGroupDetailsDTO fuzzyFieldGroup) {
			List<FuzzyGroupMappingDTO> groupMappings = fuzzyFieldGroup.getFuzzyGroupIndexFields();
			StringBuilder builder = new StringBuilder("");
			// Deleted mappings and mappings without a bound field add nothing, and each kept name
			// is followed by a separator. For example, mappings bound to Name, one deleted mapping
			// and one with no field give "Name;".
			if (!CollectionUtil.isEmpty(groupMappings)) {
				for (FuzzyGroupMappingDTO mapping : groupMappings) {
					if (!mapping.isDeleted()) {
						FieldTypeDTO bindedField = mapping.getBindedField();
						if (null != bindedField) {
							builder.append(bindedField.getName()).append(";");
						}
					}
				}
			}
			// The last separator is cut off, so "Name;" becomes "Name", while an empty builder
			// stays "".
			String mappedFields = builder.toString();
			// Drop the trailing separator, if any
			return mappedFields.isEmpty() ? mappedFields : mappedFields.substring(0, mappedFields.length() - 1);
		}

		@Override
		public void setValue(FuzzyFieldGroupDetailsDTO fuzzyFieldGroup, String value) {
			// Empty implementation as not supported
		}

		@Override
		public String getPath() {
			return "mappedFieldName";
		}
	}
}
