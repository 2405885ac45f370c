package com.telrinex.gxt.core.client.util;

import com.telrinex.gxt.core.client.ui.NativeJSUtility;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.google.gwt.user.client.Timer;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;

import java.util.List;
import java.util.Map;

public class BatchClassFieldUtil {

	/**
	 * Used to add options before displaying the form.
	 * 
	 * @param valuesMap
	 *            Map<String, List<String>> map of values of fields on the form
	 * @param fieldMap
	 *            Map<String, ValueBaseField> map of fields on the form
	 * @param batchClassIdentifier
	 *            String identifier for the batch class
	 * @param moduleName
	 *            String name of the module being viewed
	 * @param batchClassFields
	 *            List<BatchClassFieldDTO> list of fields on the form
	 */
	public static void addBCFOptionsOnLoad(final Map<String, List<String>> valuesMap,
			final Map<String, ValueBaseField> fieldMap, final String batchClassIdentifier, final String moduleName,
			final List<BatchClassFieldDTO> batchClassFields) {
		String jsonObject = NativeJSUtility.getBatchClassFieldOptionsFromJS(batchClassIdentifier, moduleName);
		final Map<String, BatchClassFieldJSON> fieldOptionsMap = JSONUtil.getBatchClassFieldsMapFromJSON(jsonObject);
		if (null != fieldOptionsMap && null != fieldMap) {
			for (final BatchClassFieldDTO batchClassField : batchClassFields) {
				final String description = batchClassField.getDescription();
				// Fields without options in the response get no timer.
				if (fieldOptionsMap.containsKey(description) && fieldMap.containsKey(description)
						&& fieldOptionsMap.get(description).getOptions() != null) {
					// Each matching field gets its own Timer, so this work runs 100 ms after the
					// method returns. The maps are read when the timer fires, not when it is
					// scheduled.
					Timer t = new Timer() {
						public void run() {
							ValueBaseField field = fieldMap.get(description);
							if (field instanceof ComboBox) {
								ComboBox comboBox = (ComboBox) field;
								List<String> options = fieldOptionsMap.get(description).getOptions();
								for (String option : options) {
									// Options already in the store are skipped, so a repeated
									// option is added only once.
									if (comboBox.getStore().findModel(option) == null) {
										comboBox.add(option);
									}
								}
								comboBox.validate();
								fieldMap.put(batchClassField.getDescription(), comboBox);
							}
							// Current values are read again from every field and copied into the
							// caller's valuesMap. Keys that are missing from the new map keep
							// their old entries.
							Map<String, List<String>> currentValuesMap = ViewUtil.getMapOfValues(fieldMap);
							for (Map.Entry<String, List<String>> entry : currentValuesMap.entrySet()) {
								valuesMap.put(entry.getKey(), entry.getValue());
							}
						}
					};
					t.schedule(100);
				}

			}
		}
	}

	/**
	 * Used to change the values/options of the form fields based on value change of a particular form field
	 * 
	 * @param valuesMap
	 *            Map<String, List<String>> map of values in form
	 * 
	 * @param fieldMap
	 *            Map<String, ValueBaseField> map of fields in form
	 * @param batchClassIdentifier
	 *            String batch class identifier
	 * @param moduleName
	 *            String name of the module being viewed
	 * @param selectedFieldName
	 *            String name of the field whose value is changed
	 * @param selectedValue
	 *            String value of the field
	 * @param batchClassFields
	 *            List<BatchClassFieldDTO> list of fields in form
	 */
	public static void updateBCFOptionsOnChange(Map<String, List<String>> valuesMap, final Map<String, ValueBaseField> fieldMap,
			final String batchClassIdentifier, final String moduleName, final String selectedFieldName, String selectedValue,
			List<BatchClassFieldDTO> batchClassFields) {
		String currentFieldValuesJson;
		// When no values map is given, the current values are read from the fields themselves.
		if (null != valuesMap) {
			currentFieldValuesJson = JSONUtil.getJsonFromMap(valuesMap);
		} else {
			currentFieldValuesJson = JSONUtil.getJsonFromMap(ViewUtil.getMapOfValues(fieldMap));
		}
		String jsonObject = NativeJSUtility.getBatchClassFieldOptionsOnValueChange(currentFieldValuesJson, batchClassIdentifier,
				moduleName, selectedFieldName, selectedValue);
		final Map<String, BatchClassFieldJSON> fieldOptionsMap = JSONUtil.getBatchClassFieldsMapFromJSON(jsonObject);
		if (null != fieldOptionsMap && null != fieldMap) {
			for (final BatchClassFieldDTO batchClassField : batchClassFields) {
				final String description = batchClassField.getDescription();
				if (fieldOptionsMap.containsKey(description) && fieldMap.containsKey(description)) {
					// The work runs 100 ms after the method returns, one Timer per field that
					// appears in both the response and fieldMap.
					Timer t = new Timer() {
						public void run() {
							if (fieldOptionsMap.get(description).getOptions() != null) {
								ValueBaseField field = fieldMap.get(description);
								if (field instanceof ComboBox) {
									ComboBox comboBox = (ComboBox) field;
									// The store is cleared first, so the new options replace the
									// old ones instead of being merged with them.
									comboBox.getStore().clear();
									List<String> options = fieldOptionsMap.get(description).getOptions();
									for (String option : options) {
										if (comboBox.getStore().findModel(option) == null) {
											comboBox.add(option);
										}
									}
									comboBox.validate();
								}
							}
							// A value in the response is applied to any field type, but options
							// are only applied to a ComboBox.
							if (fieldOptionsMap.get(description).getValue() != null) {
								ValueBaseField field = fieldMap.get(description);
								field.setValue(fieldOptionsMap.get(description).getValue(), false, true);
								fieldMap.get(description).validate();
							}
						}
					};
					t.schedule(100);
				}
			}
		}
	}

}
