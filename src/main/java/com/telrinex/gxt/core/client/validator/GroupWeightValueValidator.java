package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * This class is used to check that value of weight entered by user lies between the min and max value. This class implements
 * {@link Validator}.
 * 
 * @param <T> {@link RestAPILookupGroupDTO}
 * @param <V>
 */
public class GroupWeightValueValidator<T extends RestAPILookupGroupDTO, V> implements Validator<T> {

	/**
	 * Min value
	 */
	private final float minValue;

	/**
	 * Max value
	 */
	private final float maxValue;

	/**
	 * This constructor is used to initialized the object of class.
	 * 
	 * @param minValue {@link Float}
	 * @param maxValue {@link Float}
	 */
	public GroupWeightValueValidator(final float minValue, final float maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.telrinex.gxt.core.client.validator.Validator#validate(java.util.List
	 * , java.lang.Object, com.sencha.gxt.core.client.ValueProvider)
	 */
	@Override
	public boolean validate(final List<T> listOfModels, final T model, final ValueProvider<T, ?> valueProvider) {
		// A null or empty list, a null model or a null provider all count as invalid, unlike most
		// validators here. The list is not otherwise used.
		if (!CollectionUtil.isEmpty(listOfModels) && null != model && null != valueProvider) {
			// The provided value is parsed from its text form. A non-numeric text makes
			// Float.parseFloat throw NumberFormatException, which propagates to the caller.
			float comparisonValue = Float.parseFloat(valueProvider.getValue(model).toString());
			// Both bounds are inclusive: with 0 and 1, the values 0 and 1 are accepted and 1.01 is
			// rejected.
			if (minValue > comparisonValue || comparisonValue > maxValue) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.core.client.validator.Validator#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("accept_values_between_0_to_1");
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
