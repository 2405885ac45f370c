/*
 * Rejects a fuzzy field group whose connection name and table name together match those of another
 * group in the list, ignoring case. Both parts must agree, so the same connection with a different
 * table passes.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueFieldFuzzyGroupValidator<T extends FuzzyFieldGroupDetailsDTO, V> implements Validator<FuzzyFieldGroupDetailsDTO> {
	@Override
	public boolean validate(final List<FuzzyFieldGroupDetailsDTO> items, final FuzzyFieldGroupDetailsDTO item,
			ValueProvider<FuzzyFieldGroupDetailsDTO, ?> valueProvider) {
		boolean isValid = true;
		// Fails when the list is empty, the item or provider is null, the item has no connection
		// mapping, or its table name is empty.
		if (null == items || items.isEmpty() || null == item || null == valueProvider
				|| item.getFieldFuzzyConnectionMappingDTO() == null || item.getTableName().isEmpty()) {
			return false;
		}
		for (final FuzzyFieldGroupDetailsDTO otherItem : items) {
			// Entries without a connection mapping cannot clash and are skipped.
			if (null == otherItem || null == otherItem.getFieldFuzzyConnectionMappingDTO()) {
				continue;
			}
			if (item != otherItem) {
				// For example, "Conn1" with table "T" clashes with "conn1" and "t"; only the
				// checked item's values are trimmed.
				if (item.getFieldFuzzyConnectionMappingDTO().getConnectionName().trim().equalsIgnoreCase(
						otherItem.getFieldFuzzyConnectionMappingDTO().getConnectionName()) && item.getTableName().trim().equalsIgnoreCase(otherItem.getTableName())) {
					isValid = false;
					break;
				}
			}
		}
		return isValid;
	}

	@Override
	public String getErrorMessage() {
		return "Connection and Table Name should be Unique";
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
