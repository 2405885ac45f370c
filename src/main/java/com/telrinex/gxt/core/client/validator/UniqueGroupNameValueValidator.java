/*
 * Checks that a newly added lookup group's value, read through the supplied value provider, is not
 * repeated by another group in the list, ignoring case and surrounding blanks. Groups that are not
 * new pass without any check, as do calls with an empty list or a null item or provider.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueGroupNameValueValidator<T extends RestAPILookupGroupDTO, V> implements Validator<T> {

    @Override
    public boolean validate(List<T> items, T item, ValueProvider<T, ?> valueProvider) {
        boolean isValid = true;
        if (null != items && items.size() > 0 && null != item && item.isNew() && null != valueProvider) {
            // A null value becomes the empty string, so two new groups that both lack a value
            // count as duplicates.
            Object itemValue = valueProvider.getValue(item);
            String itemText = itemValue == null ? "" : itemValue.toString();
            itemText = itemText == null ? "" : itemText;
            for (final T otherItem : items) {
                // Null entries and the item itself are skipped.
                if ((null != otherItem) && (item != otherItem)) {
                    Object otherItemValue = valueProvider.getValue(otherItem);
                    String otherItemText = otherItemValue == null ? "" : otherItemValue.toString();
                    otherItemText = otherItemText == null ? "" : otherItemText.toString();
                    // Both sides are trimmed here, unlike the name-based validators, so "Gold "
                    // and " gold" clash.
                    if (otherItemText.trim().equalsIgnoreCase(itemText.trim())) {
                        isValid = false;
                        break;
                    }
                }
            }
        }
        return isValid;
    }

    @Override
    public String getErrorMessage() {
        return LocaleDictionary.getConstantValue("tooltip_unique_value");
    }

    @Override
    public Severity getSeverity() {
        return Severity.MEDIUM;
    }

}
