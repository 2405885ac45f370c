/*
 * Exposes FuzzyDBMappingDTO columns to GXT grids through a generated PropertyAccess, with id() as
 * the store key, and adds a singleton read-only provider that shows the name of the field bound to
 * a mapping.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface FuzzyDBMappingProperties extends PropertyAccess<FuzzyDBMappingDTO> {

	FuzzyDBMappingProperties INSTANCE = GWT.create(FuzzyDBMappingProperties.class);

	ValueProvider<FuzzyDBMappingDTO, String> columnName();

	ValueProvider<FuzzyDBMappingDTO, Boolean> selected();

	ValueProvider<FuzzyDBMappingDTO, Boolean> searchable();

	ModelKeyProvider<FuzzyDBMappingDTO> id();

	class MappingPropertiesValueProvider {

		public static class FieldNameValueProvider implements ValueProvider<FuzzyDBMappingDTO, String> {

			/**
			 * Created once and shared by all callers through getInstance(); the private
			 * constructor prevents any other instance.
			 */
			private static FieldNameValueProvider instance = new FieldNameValueProvider();

			private FieldNameValueProvider() {

			}

			public static FieldNameValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(final FuzzyDBMappingDTO mapping) {
				// A null mapping, or a mapping with no bound field, yields an empty string, so the
				// cell never shows null.
				String fieldName = "";
				if (null != mapping) {
					FieldTypeDTO bindedField = mapping.getBindedField();
					if (null != bindedField) {
						fieldName = bindedField.getName();
					}
				}
				return fieldName;
			}

			@Override
			public void setValue(final FuzzyDBMappingDTO mapping, String value) {
				// Empty implementation as not supported
			}

			@Override
			public String getPath() {
				return "field_name";
			}
		}
	}
}
