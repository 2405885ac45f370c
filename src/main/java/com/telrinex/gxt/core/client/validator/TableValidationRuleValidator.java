package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.RuleInfoDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.core.shared.util.ValidationUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * 
 * TableValidationRuleValidator class provides the method for a particular validator generated for checking a Table Validation Rule
 * expression.
 * 
 */
public class TableValidationRuleValidator<T extends RuleInfoDTO> implements Validator<T> {

	/**
	 * Inherited method.
	 * 
	 * @param list of T
	 * @param model which values need to be validated
	 * @param property the ValueProvider
	 * @return boolean true or false
	 */
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// The result starts as true, so a null model, property or value, or empty text, all pass.
		// Only non-empty text reaches ValidationUtil.isValidRule.
		boolean flag = true;
		if ((null != model) && (null != property)) {
			Object obj = property.getValue(model);
			String str = null;
			if (obj != null) {
				str = obj.toString();
			}
			if (!StringUtil.isNullOrEmpty(str)) {
				flag = ValidationUtil.isValidRule(str);
			}
		}
		return flag;
	}

	/**
	 * inherited method
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		// The message is looked up on every call.
		return LocaleDictionary.getConstantValue("tooltip_incorrect_rule");
	}

	/**
	 * inherited method
	 * 
	 * @return Severity
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
