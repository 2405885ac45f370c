/*
 * Flags a document type whose name is missing or matches, ignoring case, the name of another entry
 * in the same list, reporting a localized message at medium severity.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueDocumentTypeNameValidator<T extends DocumentTypeDTO, V> implements Validator<DocumentTypeDTO> {

	@Override
	public boolean validate(List<DocumentTypeDTO> items, DocumentTypeDTO item, ValueProvider<DocumentTypeDTO, ?> valueProvider) {
		boolean isValid = true;
		// An empty or null list, a null item or provider, or an empty name all fail.
		if (null != items && !items.isEmpty()) {
			if (null != item && null != valueProvider && item.getName() != null && !item.getName().isEmpty()) {
				for (final DocumentTypeDTO otherItem : items) {
					// Reference comparison skips only the very object being checked, so an equal
					// but separate copy in the list counts as a duplicate.
					if (item != otherItem) {
						// Only the checked name is trimmed, so " Invoice" clashes with "invoice"
						// but not the reverse; a null name on the other entry never matches.
						if (item.getName().trim().equalsIgnoreCase(otherItem.getName())) {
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
		LocaleDictionary.getLocaleDictionary();
		return LocaleDictionary.getConstantValue("unique_non_empty_doct_type");
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
