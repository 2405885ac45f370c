/*
 * Maps FieldTypeDTO index field properties onto GXT grid columns through a generated
 * PropertyAccess, and adds a provider that shows a field's additional properties as one
 * semicolon-separated string. Reading translates known raw property keys into CoreCommonConstants
 * labels. Writing parses such a string back, sets the matching boolean flags on the field and
 * stores the parts as the new additional property list. Because setValue matches the labels that
 * getValue produces, a cell can be read, edited and written back.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.common.WidgetType;
import com.telrinex.gxt.core.client.i18n.CoreCommonConstants;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.util.ArrayList;
import java.util.List;

public interface IndexFieldProperties extends PropertyAccess<FieldTypeDTO> {

	IndexFieldProperties properties = GWT.create(IndexFieldProperties.class);

	ValueProvider<FieldTypeDTO, String> name();

	ValueProvider<FieldTypeDTO, String> description();

	ValueProvider<FieldTypeDTO, DataType> dataType();

	ValueProvider<FieldTypeDTO, WidgetType> widgetType();

	ValueProvider<FieldTypeDTO, String> pattern();

	ValueProvider<FieldTypeDTO, String> ocrConfidenceThreshold();

	ValueProvider<FieldTypeDTO, Integer> fieldOrderNumber();

	ValueProvider<FieldTypeDTO, String> sampleValue();

	ValueProvider<FieldTypeDTO, String> fieldOptionValueList();

	ValueProvider<FieldTypeDTO, String> barcodeType();

	ValueProvider<FieldTypeDTO, String> mlField();

	ValueProvider<FieldTypeDTO, Boolean> hidden();

	ValueProvider<FieldTypeDTO, Boolean> readOnly();

	ValueProvider<FieldTypeDTO, Boolean> fieldValueChangeScriptEnabled();

	ValueProvider<FieldTypeDTO, String> regexListingSeparator();

	ValueProvider<FieldTypeDTO, Boolean> stickyField();

	ValueProvider<FieldTypeDTO, String> batchClassField();

	ValueProvider<FieldTypeDTO, String> defaultValue();

	ValueProvider<FieldTypeDTO, String> category();
	
	ModelKeyProvider<FieldTypeDTO> identifier();

	ValueProvider<FieldTypeDTO, Boolean> selected();

	class IndexFieldMappingValueProvider {

		public static class IndexFieldValueProvider implements ValueProvider<FieldTypeDTO, String> {

			private static final IndexFieldValueProvider INSTANCE = new IndexFieldValueProvider();

			private IndexFieldValueProvider() {

			}

			public static IndexFieldValueProvider getInstance() {
				return INSTANCE;
			}

			@Override
			public String getValue(final FieldTypeDTO field) {
				StringBuilder builder = new StringBuilder("");
				if (null != field) {
					List<String> additionalProperties = field.getAdditionalPropties();
					if (!CollectionUtil.isEmpty(additionalProperties)) {
						// count tracks how many entries were appended, so the separator goes only
						// between entries; null entries are skipped without leaving an empty slot.
						int count = 0;
						for (String property : additionalProperties) {
							if (null != property) {
								// Keys are matched exactly, including any trailing space, and an
								// unknown key is appended unchanged. For example, ["Hidden", null,
								// "Custom"] gives the HIDDEN label followed by ";Custom".
								switch(property) {
									case "Force Review for Alternate Values ":
										property = CoreCommonConstants.FORCE_REVIEW_FOR_ALTERNATE_VALUE;
										break;
									case "Field Value Change Script":
										property = CoreCommonConstants.FIELD_VALUE_CHANGE_SCRIPT;
										break;
									case "Hidden":
										property = CoreCommonConstants.HIDDEN;
										break;
									case "Read Only":
										property = CoreCommonConstants.READ_ONLY;
										break;
									case "Sticky Field":
										property = CoreCommonConstants.STICKY_FIELD;
										break;
									case "Force Review ":
										property = CoreCommonConstants.IS_OPERATOR_REVIEW_REQD;
										break;
									default:
										break;
								}
								if (count != 0) {
									builder.append(";");
								}
								builder.append(property);
								count++;
							}
						}
					}
				}
				return builder.toString();
			}

			@Override
			public void setValue(final FieldTypeDTO field, final String value) {
				// Five is only the initial capacity; the list grows for longer input.
				List<String> additionalProperties = new ArrayList<>(5);
				// Every flag is cleared first, so any flag whose label is absent from the new
				// value ends up false rather than keeping its old state.
				field.setReadOnly(false);
				field.setFieldValueChangeScriptEnabled(false);
				field.setHidden(false);
				field.setForceReview(false);
				field.setStickyField(Boolean.FALSE);
				field.setOperatorReviewRequired(Boolean.FALSE);
				if (!StringUtil.isNullOrEmpty(value)) {
					// String.split drops trailing empty parts, so "A;B;" yields two parts, while
					// "A;;B" keeps an empty middle part.
					String[] parts = value.split(";");
					if (null != parts && parts.length != 0) {

						for (String property : parts) {
							// Labels are compared ignoring case, and only the first match applies.
							// A part that matches no label sets no flag but is still kept in the
							// list.
							if (CoreCommonConstants.FORCE_REVIEW_FOR_ALTERNATE_VALUE.equalsIgnoreCase(property)) {
								field.setForceReview(true);
							} else if (CoreCommonConstants.FIELD_VALUE_CHANGE_SCRIPT.equalsIgnoreCase(property)) {
								field.setFieldValueChangeScriptEnabled(true);
							} else if (CoreCommonConstants.HIDDEN.equalsIgnoreCase(property)) {
								field.setHidden(true);
							} else if (CoreCommonConstants.READ_ONLY.equalsIgnoreCase(property)) {
								field.setReadOnly(true);
							} else if (CoreCommonConstants.STICKY_FIELD.equalsIgnoreCase(property)) {
								field.setStickyField(true);
							} else if (CoreCommonConstants.IS_OPERATOR_REVIEW_REQD.equalsIgnoreCase(property)){
								field.setOperatorReviewRequired(true);
							}
							additionalProperties.add(property);
						}
					}
				}

				// The list is always replaced, and it becomes empty for a null or empty value.
				field.setAdditionalPropties(additionalProperties);
			}

			@Override
			public String getPath() {
				return "";
			}
		}
	}
}
