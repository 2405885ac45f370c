/*
 * Requires an email configuration's user name to be non-empty and unique, ignoring case, within
 * the list, reporting a fixed English message at medium severity.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueEmailUserValidator<T extends EmailConfigurationDTO, V> implements Validator<EmailConfigurationDTO> {

	@Override
	public boolean validate(List<EmailConfigurationDTO> items, EmailConfigurationDTO item,
			ValueProvider<EmailConfigurationDTO, ?> valueProvider) {
		boolean isValid = true;
		// An empty or null list, a null item or provider, or an empty user name all fail; a
		// whitespace-only name gets past this test because only isEmpty is checked.
		if (null != items && !items.isEmpty()) {
			if (null != item && null != valueProvider && item.getUserName() != null && !item.getUserName().isEmpty()) {
				for (final EmailConfigurationDTO otherItem : items) {
					if (item != otherItem) {
						// Only the checked name is trimmed, so " bob" clashes with "Bob" but not
						// the other way round.
						if(item.getUserName().trim().equalsIgnoreCase(otherItem.getUserName())){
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
		return "Username must be unique and nonempty";
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
