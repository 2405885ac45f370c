package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * This class is used to validate the new folder name. This class implements the {@link Validator} interface. This class checks for
 * special (& reserved) characters which are not allowed while naming a folder. Special characters like  \/:*?"<>| are not allowed
 * while naming any file. So those check (validation) are applied in this class.
 * 
 * @param <T> {@link FolderManagerDTO}
 * @param <V>
 */
public class FolderNameValidator<T extends FolderManagerDTO, V> implements Validator<FolderManagerDTO> {

	/*
	 * (non-Javadoc)
	 * @see
	 * com.telrinex.gxt.core.client.validator.Validator#validate(java.util.List
	 * , java.lang.Object, com.sencha.gxt.core.client.ValueProvider)
	 */
	@Override
	public boolean validate(List<FolderManagerDTO> listOfModels, FolderManagerDTO model, ValueProvider<FolderManagerDTO, ?> valueProvider) {
		String stringToValidate = null;
		// The pattern matches any string holding at least one of : ? * \ < > / | or a double
		// quote. The backslash is escaped twice, once for Java and once for the regex.
		String regex = "(.*)[:?*\\\\<>/|\"](.*)";
		boolean isValid = true;
		Object obj = valueProvider.getValue(model);
		// The cast expects the value provider to yield a String. A null or empty name passes.
		stringToValidate = (String) obj;
		if (!StringUtil.isNullOrEmpty(stringToValidate) && !StringUtil.isNullOrEmpty(regex)) {
			// The result is inverted because a match means a forbidden character was found; for
			// example "a/b" is rejected and "ab" is accepted.
			isValid = !stringToValidate.matches(regex);
		}
		return isValid;
	}

	/*
	 * (non-Javadoc)
	 * @see com.telrinex.gxt.core.client.validator.Validator#getErrorMessage()
	 */
	@Override
	public String getErrorMessage() {
		return "A file name cannot contain any of these characters  \\/:*?\"<>|";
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
