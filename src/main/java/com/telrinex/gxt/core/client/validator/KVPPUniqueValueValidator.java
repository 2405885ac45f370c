package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * This class is used to check that a new value (not yet persisted) added must not duplicate any value in the list which is already
 * persisted or is yet to be persisted.
 * 
 * @param <T> {@link KVPPClassificationDTO}
 * @param <V>
 */
public class KVPPUniqueValueValidator<T extends KVPPClassificationDTO, V> implements Validator<T> {

	/*
	 * (non-Javadoc)
	 * @see
	 * com.telrinex.gxt.core.client.validator.Validator#validate(java.util.List
	 * , java.lang.Object, com.sencha.gxt.core.client.ValueProvider)
	 */
	@Override
	public boolean validate(List<T> listOfModels, T model, ValueProvider<T, ?> valueProvider) {
		// Only new models are checked, so already persisted entries and empty lists always pass.
		if (null != listOfModels && listOfModels.size() > 0 && null != model && model.isNew() && null != valueProvider) {
			Object comparisonValue = valueProvider.getValue(model);
			String valueToCompare = comparisonValue == null ? "" : comparisonValue.toString();
			valueToCompare = valueToCompare == null ? "" : valueToCompare;
			for (T currentModel : listOfModels) {
				// The identity check skips the model's own entry in the list, so a model is not
				// compared with itself.
				if (null != currentModel && model != currentModel) {
					Object currentModelValue = valueProvider.getValue(currentModel);
					String currentValue = currentModelValue == null ? "" : currentModelValue.toString();
					currentValue = currentValue == null ? "" : currentValue.toString();
					// The comparison trims and ignores case, so " Invoice" and "invoice " count as
					// duplicates. A null value counts as empty and clashes with any other empty or
					// blank value.
					if (currentValue.trim().equalsIgnoreCase(valueToCompare.trim())) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.core.client.validator.Validator#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("tooltip_unique_value");
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.telrinex.gxt.core.client.validator.Validator#getSeverity()
	 */
	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
