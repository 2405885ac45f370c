/*
 * Checks a model's field value against a regex given to the constructor, and reports the
 * constructor's error message with MEDIUM severity. The list-based validate ignores the list,
 * reads the value through the ValueProvider, turns null into "", and passes the text to the string
 * overload. A null model or provider passes. The string overload also passes an empty value or a
 * null or empty regex. On Windows, a value whose second character is a colon loses its first two
 * characters before matching, so "C:\docs" is matched as "\docs".
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class FolderPathValidator<T> implements Validator<T> {

	public String regex;
	public String errorMessage;

	public FolderPathValidator(final String regex, final String errorMessage) {
		this.regex = regex;
		this.errorMessage = errorMessage;
	}

	@Override
	public boolean validate(final List<T> listOfModels, final T model, final ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		if (null != model && null != valueProvider) {
			Object value = valueProvider.getValue(model);
			String valueToCheck = null;
			if (value != null) {
				valueToCheck = value.toString();
			}
			valueToCheck = valueToCheck == null ? "" : valueToCheck;
			isValid = validate(valueToCheck);
		}
		return isValid;
	}

	public boolean validate(String stringToValidate) {
		boolean isValid = true;
		if (!StringUtil.isNullOrEmpty(stringToValidate) && !StringUtil.isNullOrEmpty(regex)) {
			// Strip a Windows drive prefix such as "C:" before matching
			if (DCMAEntryPoint.TelrinexUIContext.isWindows() && stringToValidate.length() > 1
					&& ":".equals(String.valueOf(stringToValidate.charAt(1)))) {
				stringToValidate = stringToValidate.substring(2);
			}
			// String.matches needs the whole value to fit the regex, not just a part of it.
			isValid = stringToValidate.matches(regex);
		}
		return isValid;
	}

	@Override
	public String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
