package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Provides the method for a particular validator generated for checking a Page Range Expression value.
 * 
 * @param <T> the generic type
 * @param <V> the value type
 */
public class PageRangeExpressionValidator<T, V> implements Validator<T> {

	/**
	 * pageRangeSeparationSymbol. String
	 */
	private static final String PAGE_RANGE_SEPARATION_SYMBOL = "-";

	/**
	 * message. String.
	 */
	private String message;

	/**
	 * VALID_PAGE_RANGE_EXPRESSION_REGEX. String.
	 */
	private static final String VALID_PAGE_RANGE_EXPRESSION_REGEX = "(([0-9]+)-([0-9]+))|(0([0-9]+))|(^[1-9]+[0-9]*$)|(-1)";

	/**
	 * Instantiates a new page range expression validator.
	 */
	public PageRangeExpressionValidator() {
		// The message is looked up once, when the validator is built.
		message = LocaleDictionary.getConstantValue("invalid_page_range_message");
	}

	/**
	 * Inherited method.
	 * 
	 * @param list List of T
	 * @param model which values need to be validated.
	 * @param property the ValueProvider.
	 * @return boolean true or false.
	 */
	@Override
	public boolean validate(List<T> list, T model, ValueProvider<T, ?> property) {
		// A null model, a null property, or a null or blank value leaves the result false.
		boolean flag = false;
		if ((null != model) && (null != property)) {
			Object obj = property.getValue(model);
			try {
				if ((obj != null) && (!StringUtil.isNullOrEmpty(obj.toString().trim()))) {
					if (isValidPageRangeExpression(obj.toString())) {
						String expression = obj.toString();
						// A value with '-' that does not start with it is a range, and its left
						// side must be strictly less than its right. For example, "3-7" passes,
						// while "7-3" and "5-5" fail. "-1" skips this check.
						if (expression.contains(PAGE_RANGE_SEPARATION_SYMBOL) && !expression.startsWith(PAGE_RANGE_SEPARATION_SYMBOL)) {
							int index = expression.indexOf(PAGE_RANGE_SEPARATION_SYMBOL);
							int leftValue = Integer.parseInt(expression.substring(0, index));
							int rightValue = Integer.parseInt(expression.substring(index + 1, expression.length()));
							if (leftValue < rightValue) {
								flag = true;
							}
						} else {
							flag = true;
						}
					}
				}
			} catch (NumberFormatException numberFormatException) {
				// This is reached when a side of the range does not fit in an int. The value then
				// counts as valid.
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Checks if is valid page range expression.
	 * 
	 * @param pageRangeExpression the page range expression
	 * @return true if the expression is empty or matches the page range pattern
	 */
	private boolean isValidPageRangeExpression(String pageRangeExpression) {
		// Null or empty counts as valid here. validate() has already rejected blank values.
		boolean isValid = true;
		if (!StringUtil.isNullOrEmpty(pageRangeExpression)) {
			// matches() requires the whole string to fit one alternative: a digit range, a number
			// with a leading zero, a number without a leading zero, or "-1".
			isValid = pageRangeExpression.matches(VALID_PAGE_RANGE_EXPRESSION_REGEX);
		}
		return isValid;
	}

	/**
	 * inherited method
	 * 
	 * @return String
	 */
	@Override
	public String getErrorMessage() {
		return message;
	}

	/**
	 * inherited method
	 * 
	 * @return Severity
	 */
	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
