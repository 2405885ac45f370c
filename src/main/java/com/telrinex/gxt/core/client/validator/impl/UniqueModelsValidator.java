/*
 * Decides whether a model duplicates another entry of a list on the fields read by the given value
 * providers. isValid compares each other element with the model, provider by provider, as strings
 * ignoring case. Nulls on both sides count as equal, while a null on one side only counts as
 * different.
 */
package com.telrinex.gxt.core.client.validator.impl;

import com.telrinex.gxt.core.client.validator.ModelValidator;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueModelsValidator<T> implements ModelValidator<T> {

	private ValueProvider<T, ?>[] allValueProviders;

	@SafeVarargs
	public UniqueModelsValidator(final ValueProvider<T, ?>... valueProviders) {
		this.allValueProviders = valueProviders;
	}

	@Override
	public boolean isValid(final List<T> models, final T model) {
		boolean isValid = true;
		if (!CollectionUtil.isEmpty(models) && null != model && null != this.allValueProviders) {
			for (final T element : models) {
				// This compares references, so a distinct but equal copy of the model in the list
				// is still checked.
				if (element != model) {
					boolean isCommon = true;
					for (final ValueProvider<T, ?> valueProvider : this.allValueProviders) {
						final Object firstValue = valueProvider.getValue(element);
						final Object secondValue = valueProvider.getValue(model);

						if (null != firstValue && null != secondValue) {
							isCommon = firstValue.toString().equalsIgnoreCase(secondValue.toString());
							if (!isCommon) {
								break;
							}
						} else if ((null != firstValue && null == secondValue) || (null != secondValue && null == firstValue)) {
							isCommon = false;
							break;
						}
					}
					// For example, with name and code providers, ("Ab", null) against ("AB", null)
					// matches on both, so false is returned at once.
					if (isCommon) {
						return false;
					}
				}
			}
		}
		return isValid;
	}

}
