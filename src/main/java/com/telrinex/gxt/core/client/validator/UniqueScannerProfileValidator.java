/*
 * Requires a scanner configuration's value to be non-empty and unique, ignoring case, within the
 * list. It reads getValue directly; the provider is only checked for null.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.WebScannerConfigurationDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueScannerProfileValidator<T extends WebScannerConfigurationDTO, V> implements Validator<WebScannerConfigurationDTO> {

	@Override
	public boolean validate(List<WebScannerConfigurationDTO> items, WebScannerConfigurationDTO item,
			ValueProvider<WebScannerConfigurationDTO, ?> valueProvider) {
		boolean isValid = true;
		// A null or empty list, a null item or provider, or an empty value all fail.
		if (null != items && !items.isEmpty()) {
			if (null != item && null != valueProvider && item.getValue() != null && !item.getValue().isEmpty()) {
				for (final WebScannerConfigurationDTO itemDTO : items) {
					if (item != itemDTO) {
						// Only the checked value is trimmed; the other entry's value is compared
						// as stored.
						if (item.getValue().trim().equalsIgnoreCase(itemDTO.getValue())) {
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
		return "Scanner Profile must be unique and nonempty";
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
