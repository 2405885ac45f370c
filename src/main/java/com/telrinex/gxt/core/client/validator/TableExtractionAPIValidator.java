package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.TableExtractionAPIModel;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Provides the method for a validator generated for checking the table extraction API field.
 * 
 * @param <T> the generic type
 * @param <V> the value type
 */
public class TableExtractionAPIValidator<T extends TableExtractionRuleDTO, V extends TableExtractionAPIModel> implements Validator<T> {

	/**
	 * inherited method
	 * 
	 * @param list List of T
	 * @param model which values need to be validated
	 * @param property the ValueProvider
	 * @return boolean true or false
	 */
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// A null model, a null property or a null value fails.
		boolean flag = false;
		if ((null != model) && (null != property)) {
			Object obj = property.getValue(model);
			TableExtractionAPIModel tableExtractionAPI = null;
			if (obj != null) {
				// The property value must be a TableExtractionAPIModel, otherwise the cast throws
				// ClassCastException.
				tableExtractionAPI = (TableExtractionAPIModel) obj;
				// At least one option must be selected: column coordinates, column header or regex
				// extraction.
				if ((tableExtractionAPI != null) && ((tableExtractionAPI.isColumnCoordinates() || tableExtractionAPI.isColumnHeader() || tableExtractionAPI
						.isRegexExtraction()))) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * inherited method.
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("tooltip_table_extraction_api");
	}

	/**
	 * inherited method
	 * 
	 * @return Severity
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
