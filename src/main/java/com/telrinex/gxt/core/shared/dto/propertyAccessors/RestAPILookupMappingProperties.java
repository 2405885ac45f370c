package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link RestAPILookupFieldMappingDTO} for grids and editors.
 */
public interface RestAPILookupMappingProperties extends PropertyAccess<RestAPILookupFieldMappingDTO> {

	/**
	 * The generated property access.
	 */
	RestAPILookupMappingProperties INSTANCE = GWT.create(RestAPILookupMappingProperties.class);

	ValueProvider<RestAPILookupFieldMappingDTO, String> mappingPath();

	ValueProvider<RestAPILookupFieldMappingDTO, String> confidenceValuePath();

	ValueProvider<RestAPILookupFieldMappingDTO, String> buttonVal();

	ModelKeyProvider<RestAPILookupFieldMappingDTO> identifier();

	/**
	 * Value providers of the mapping grid that are not bean properties.
	 */
	class MappingPropertiesValueProvider {

		/**
		 * Name of the index field a mapping fills (its field type).
		 */
		public static class FieldNameValueProvider implements ValueProvider<RestAPILookupFieldMappingDTO, String> {

			/**
			 * One shared instance; the constructor is private, so getInstance is the only way to
			 * obtain it.
			 */
			private static FieldNameValueProvider instance = new FieldNameValueProvider();

			private FieldNameValueProvider() {
			}

			/**
			 * @return the provider.
			 */
			public static FieldNameValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(final RestAPILookupFieldMappingDTO mapping) {
				// Returns "" for a null row or a null field type, so a grid cell never receives
				// null.
				return null == mapping || null == mapping.getFieldType() ? "" : mapping.getFieldType();
			}

			@Override
			public void setValue(final RestAPILookupFieldMappingDTO mapping, final String value) {
				// Null rows are ignored; a null value is stored as is and reads back as "".
				if (null != mapping) {
					mapping.setFieldType(value);
				}
			}

			@Override
			public String getPath() {
				// The path is fieldName although the value is the fieldType property.
				return "fieldName";
			}
		}
	}
}
