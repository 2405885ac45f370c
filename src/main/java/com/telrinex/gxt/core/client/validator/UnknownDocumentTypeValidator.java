/*
 * Rejects a document type named "unknown", in any case and with surrounding blanks, but only when
 * that very object is present in the given list. It never compares entries with each other.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UnknownDocumentTypeValidator<T extends DocumentTypeDTO, V> implements Validator<DocumentTypeDTO> {

	static public final String UNKNOWN = "unknown";
	
	@Override
	public boolean validate(List<DocumentTypeDTO> items, DocumentTypeDTO item, ValueProvider<DocumentTypeDTO, ?> valueProvider) {
		boolean isValid = true;
		// An empty or null list, a null item or provider, or an empty name passes, unlike the
		// uniqueness validators, which fail on such input.
		if (null != items && !items.isEmpty() ) {
			if (null != item && null != valueProvider && item.getName() != null && !item.getName().isEmpty()) {
				for (final DocumentTypeDTO otherItem : items) {
					// The identity test means only the item itself is examined, so " Unknown "
					// present in the list fails while an equal copy absent from the list passes.
					if (item == otherItem && !StringUtil.isNullOrEmpty(otherItem.getName()) && otherItem.getName().trim().toLowerCase().equals("unknown")) {
						isValid=false;
						break;
					}
				}
			}
		}
		return isValid;
	}
	@Override
	public String getErrorMessage() {
		// The text comes from the message lookup rather than the constant lookup used by the other
		// validators.
		return LocaleDictionary.getMessageValue("unknown_name_document_type");
	}
	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
