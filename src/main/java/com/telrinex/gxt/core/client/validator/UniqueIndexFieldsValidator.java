/*
 * Flags a field type whose name equals, ignoring case, the name of another field type in the list.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueIndexFieldsValidator<T extends FieldTypeDTO> implements Validator<FieldTypeDTO> {

	@Override
	public boolean validate(List<FieldTypeDTO> items, FieldTypeDTO item, ValueProvider<FieldTypeDTO, ?> valueProvider) {
		boolean isValid = true;
		// A null or empty list, a null item or provider, or a null name all fail.
		if (null != items && !items.isEmpty()) {
			// An empty name is not rejected here; it fails only when another entry's name is also
			// exactly empty.
			if (null != item && null != valueProvider && item.getName() != null) {
				for (final FieldTypeDTO itemDTO : items) {
					if (item != itemDTO) {
						if (item.getName().trim().equalsIgnoreCase(itemDTO.getName())) {
							isValid = false;
							break;
						}
					}
				}
			} else {
				isValid = false;
			}
		} else {
			isValid = false;
		}
		return isValid;
	}
	
	@Override
	public String getErrorMessage() {
		return "Field type must be unique.";
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
