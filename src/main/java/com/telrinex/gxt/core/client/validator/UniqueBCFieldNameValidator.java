package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * 
 * UniqueBCFieldNameValidator class checks if name of the field in Batch Class fields is unique.
 * 
 */
public class UniqueBCFieldNameValidator<T extends BatchClassFieldDTO, V> implements Validator<BatchClassFieldDTO> {

	/**
	 * Inherited method.
	 * 
	 * @param list of BatchClassFieldDTO
	 * @param model which values need to be validated.
	 * @param property the field property
	 * @return boolean true or false.
	 */
	public boolean validate(List<BatchClassFieldDTO> list, BatchClassFieldDTO model, ValueProvider<BatchClassFieldDTO, ?> property) {
		boolean flag = true;
		// A null or empty list, a null model or property, or a null or empty name all fail.
		if ((null != list) && !list.isEmpty() && null != model && null != property && model.getName() != null
				&& !model.getName().isEmpty()) {
			for (BatchClassFieldDTO listProperty : list) {
				// The identity check skips the model itself. Only the model's name is trimmed, and
				// case is ignored, so "Name " clashes with an existing "name".
				if (model != listProperty && model.getName().trim().equalsIgnoreCase(listProperty.getName())) {
					flag = false;
					break;
				}
			}
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * inherited method
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		// This message is a fixed string and is not looked up in LocaleDictionary.
		return "Field name should be unique and non empty";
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
