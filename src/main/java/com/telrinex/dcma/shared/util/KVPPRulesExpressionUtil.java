package com.telrinex.dcma.shared.util;

import com.telrinex.dcma.shared.dto.KVPPRuleExpressionDTO;
import com.telrinex.dcma.shared.enums.KVPPOperationsEnum;
import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Stack;

/**
 * Validates rule expressions and rewrites them into JEXL, registering each page level field under
 * a generated PLFn argument name in the DTO.
 */
public class KVPPRulesExpressionUtil {

	/**
	 * Closing parenthesis char.
	 */
	public static final char CHAR_CLOSING_PARENTHESES = ')';

	/**
	 * Opening parenthesis char.
	 */
	public static final char CHAR_OPENING_PARENTHESES = '(';

	/**
	 * Operand char.
	 */
	public static final char CHAR_VALUE = 'V';

	/**
	 * Quotes.
	 */
	public static final String QUOTES = "'";

	/**
	 * Operand string.
	 */
	public static final String VALUE = "V";

	/**
	 * PLF, prepended to page level field names used as JEXL arguments.
	 */
	public static final String PAGE_FIELD_NAME_NOTATION = "PLF";

	/**
	 * Suffix marking the unique counterpart of a page level field name.
	 */
	public static final String UNIQUE_PAGE_FIELD_NAME_NOTATION = "_UN";

	/**
	 * (.
	 */
	public static final String OPENING_PARENTHESES = "(";

	/**
	 * Groups: 1 is the left operand with the operator, 2 the quoted name or V, 3 the name without
	 * quotes, 4 the operator (alternatives are inserted between the two parts).
	 */
	public static final String REGEX_BASE_RULE_1 = "^\\s*(('((?:[^'\\\\]+|\\\\.)*)'|V)\\s*(";

	/**
	 * Closes groups 4 and 1. Group 5 is the optional right operand: quoted, V, or a number.
	 */
	public static final String REGEX_BASE_RULE_2 = "))\\s*('(?:[^'\\\\]+|\\\\.)'|V|\\d+(.\\d+)?)?\\s*$";

	public static final String REGEX_DERIVED_RULE_START = "^V\\s*(";

	/**
	 * Together with the start and end parts this gives "^V\s*(ops)\s*V(\s*(logical ops)\s*V)*$", a
	 * chain of already reduced groups.
	 */
	public static final String REGEX_DERIVED_RULE_1 = ")\\s*V";

	public static final String REGEX_DERIVED_RULE_2 = "(\\s*(";

	public static final String REGEX_DERIVED_RULE_END = ")\\s*V)*$";

	/**
	 * The operator group takes "." or any run of characters other than a quote, "|", "V" and
	 * digits, so an operator not in the enum can still be looked up in the localized map.
	 */
	public static final String REGEX_BASE_RULE_WITH_LOCALIZED_OP = "^\\s*(('((?:[^'\\\\]+|\\\\.)*)'|V)\\s*(\\.|[^'|V|\\d]+))\\s*('(?:[^'\\\\]+|\\\\.)'|V|\\d+(.\\d+)?)?\\s*$";

	/**
	 * Regex to match PLF(Page level field) names used in rule expression.
	 */
	public static final String REGEX_PLF_RESERVED = PAGE_FIELD_NAME_NOTATION + "\\d+" + UNIQUE_PAGE_FIELD_NAME_NOTATION;

	public static final String REGEX_DIGITS = "\\d+";

	public static final String JEXL_FUNCTION_EMPTY = "empty(arg0)";

	public static final String JEXL_FUNCTION_NOT_EMPTY = "not empty(arg0)";

	/**
	 * arg1 is replaced by the argument name plus "_UN".
	 */
	public static final String JEXL_FUNCTION_UNIQUE = "arg0 !~ arg1";

	/**
	 * Replaces localized operators in a string by the corresponding identifiers.
	 * 
	 * @param ruleExpression
	 *            the rule expression
	 * @param localizedOperatorsMap
	 *            the localized operators map
	 * @return the string
	 */
	public static String cleanLocalizedOperators(String ruleExpression, final Map<String, String> localizedOperatorsMap) {

		if (ruleExpression != null && localizedOperatorsMap != null) {
			KVPPRuleExpressionDTO expnDTO = modifyLocalizedOperators(ruleExpression, localizedOperatorsMap, true);
			// An unbalanced or invalid expression is returned unchanged.
			if (expnDTO.isValidExpression()) {
				ruleExpression = expnDTO.getParsedExpression();
			}
		}
		return ruleExpression;
	}

	/**
	 * Apply localized operators to clean expression.
	 * 
	 * @param ruleExpression
	 *            the rule expression
	 * @param localizedOpNames
	 *            the localized op names
	 * @return the string
	 */
	public static String applyLocalizedOperators(String ruleExpression, final Map<String, String> localizedOpNames) {
		if (ruleExpression != null && localizedOpNames != null) {
			KVPPRuleExpressionDTO expnDTO = modifyLocalizedOperators(ruleExpression, localizedOpNames, false);
			if (expnDTO.isValidExpression()) {
				ruleExpression = expnDTO.getParsedExpression();
			}
		}
		return ruleExpression;
	}

	/**
	 * To validate an expression.
	 * 
	 * @param expression the expression
	 * @return the boolean
	 */
	@com.google.gwt.core.shared.GwtIncompatible
	public static boolean validateExpression(String expression) {
		KVPPRuleExpressionDTO expnDTO = parseExpression(expression);
		if (expnDTO.isValidExpression()) {
			JexlEvaluator jexlEvaluator = new JexlEvaluator();
			Map<String, String> pageLevelFieldsMap = expnDTO.getPageLevelFieldsMap();
			// An expression with no recorded field map is reported invalid.
			if (pageLevelFieldsMap == null) {
				return false;
			}
			Map<String, Object> args = new HashMap<String, Object>();
			for (Entry<String, String> entry : pageLevelFieldsMap.entrySet()) {
				// Every argument is bound to "", so only the expression's form is checked, not
				// real values.
				args.put(entry.getKey(), "");
			}
			return jexlEvaluator.isValidLogicalExpression(expnDTO.getParsedExpression(), args);
		}
		return false;
	}

	/**
	 * To evaluate a rule expression.
	 * 
	 * @param expnDTO
	 *            the parsed rule expression
	 * @param args
	 *            the field values keyed by page level field name
	 * @return the result of the evaluation
	 * @throws Exception
	 *             if the evaluation fails
	 */
	@com.google.gwt.core.shared.GwtIncompatible
	public static boolean evaluateRuleExpression(KVPPRuleExpressionDTO expnDTO, Map<String, Object> args) throws Exception {
		if (args == null) {
			args = new HashMap<String, Object>();
		}
		Map<String, Object> argsMap = new HashMap<String, Object>(args.size());
		Map<String, String> pageLevelFieldsMap = expnDTO.getPageLevelFieldsMap();
		if (pageLevelFieldsMap != null) {
			// Caller arguments are keyed by field name and re-keyed to the PLFn names. Every
			// recorded name is bound, with "" for a missing or null value, so the parsed
			// expression has no unbound argument.
			for (Entry<String, String> pageFieldEntry : pageLevelFieldsMap.entrySet()) {
				boolean fieldFound = false;
				Object fieldValue;
				for (Entry<String, Object> argEntry : args.entrySet()) {
					if (pageFieldEntry.getValue().equals(argEntry.getKey())) {
						fieldFound = true;
						if (argEntry.getValue() != null) {
							// Collections pass through unchanged; other values become trimmed
							// strings, e.g. Integer 5 becomes "5".
							if (argEntry.getValue() instanceof Collection<?>) {
								fieldValue = argEntry.getValue();
							} else {
								fieldValue = argEntry.getValue().toString().trim();
							}
						} else {
							fieldValue = "";
						}
						argsMap.put(pageFieldEntry.getKey(), fieldValue);
					}
				}
				if (!fieldFound) {
					argsMap.put(pageFieldEntry.getKey(), "");
				}
			}
		}
		JexlEvaluator jexlEvaluator = new JexlEvaluator();
		return jexlEvaluator.evaluateLogicalExpression(expnDTO.getParsedExpression(), argsMap);
	}

	/**
	 * @param ruleExpression String.
	 * @return KVPPRuleExpressionDTO
	 */
	public static KVPPRuleExpressionDTO getPageLevelFieldsMap(String ruleExpression) {
		return parseExpression(ruleExpression);
	}

	/**
	 * Modify localized operators.
	 * 
	 * @param ruleExpression
	 *            the rule expression
	 * @param localizedOperatorsMap
	 *            the localized operators map
	 * @param removeLocalizedOperators
	 *            the remove localized operators
	 * @return the KVPP rule expression dto
	 */
	private static KVPPRuleExpressionDTO modifyLocalizedOperators(final String ruleExpression,
			Map<String, String> localizedOperatorsMap, final boolean removeLocalizedOperators) {
		KVPPRuleExpressionDTO expnDTO = new KVPPRuleExpressionDTO(ruleExpression);
		// Unlike parseExpression, the parsed expression stays the unwrapped input, so replacements
		// apply to the caller's text and no extra parentheses are returned.
		expnDTO.setParsedExpression(ruleExpression);
		String expn = ruleExpression;
		if (expn == null || expn.isEmpty()) {
			expnDTO.setValidExpression(false);
			return expnDTO;
		} else {
			if (VALUE.equals(expn)) {
				expnDTO.setValidExpression(false);
			} else {
				expn = wrapExpression(expn);
			}
		}
		Stack<Character> stack = new Stack<Character>();
		for (int i = 0; i < expn.length(); i++) {
			char currChar = expn.charAt(i);
			if (currChar == CHAR_OPENING_PARENTHESES) {
				stack.push(currChar);
			} else if (currChar == CHAR_CLOSING_PARENTHESES) {
				// A ')' with no open group marks the expression invalid and stops the scan.
				if (stack.empty()) {
					expnDTO.setValidExpression(false);
					break;
				}
				StringBuilder sb = new StringBuilder();
				while (!stack.empty() && stack.peek() != OPENING_PARENTHESES.charAt(0)) {
					sb.append(stack.pop());
				}
				if (stack.empty()) {
					expnDTO.setValidExpression(false);
					break;
				} else {
					stack.pop();
					String subExpn = sb.reverse().toString();
					if (subExpn.equals(VALUE)) {
						break;
					}
					modifyLocalizedOperators(expnDTO, subExpn, localizedOperatorsMap, removeLocalizedOperators);
					if (!stack.empty()) {
						stack.push(CHAR_VALUE);
					}
				}
			} else {
				stack.push(currChar);
			}
		}
		if (expnDTO.isValidExpression()) {
			expnDTO.setValidExpression(stack.empty());
		}
		return expnDTO;
	}

	/**
	 * Modify localized operators.
	 * 
	 * @param expnDTO
	 *            the expn dto
	 * @param subExpn
	 *            the sub expn
	 * @param localizedOperatorsMap
	 *            the localized operators map
	 * @param removeLocalizedOperators
	 *            the remove localized operators
	 */
	private static void modifyLocalizedOperators(KVPPRuleExpressionDTO expnDTO, String subExpn,
			Map<String, String> localizedOperatorsMap, boolean removeLocalizedOperators) {
		if (localizedOperatorsMap == null || subExpn == null || subExpn.trim().isEmpty()) {
			return;
		}
		MatchResult baseRule = matchForLocalizedOperators(subExpn);
		if (baseRule != null) {
			String ruleMatched = baseRule.getGroup(1);
			String matchedLocalizedOperator = baseRule.getGroup(4);
			if (!StringUtils.isNullOrEmpty(matchedLocalizedOperator)) {
				// tempExpn is read once, so each matching entry rewrites from the same text and
				// only the last match's result is kept. True maps a localized operator (value) to
				// its identifier (key); false maps the other way.
				String tempExpn = expnDTO.getParsedExpression();
				for (Entry<String, String> entrySet : localizedOperatorsMap.entrySet()) {
					if (removeLocalizedOperators) {
						if (entrySet.getValue().equals(matchedLocalizedOperator)) {
							String modRuleMatched = ruleMatched.replace(matchedLocalizedOperator, entrySet.getKey());
							expnDTO.setParsedExpression(tempExpn.replace(ruleMatched, modRuleMatched));
						}
					} else {
						if (entrySet.getKey().equals(matchedLocalizedOperator)) {
							String modRuleMatched = ruleMatched.replace(matchedLocalizedOperator, entrySet.getValue());
							expnDTO.setParsedExpression(tempExpn.replace(ruleMatched, modRuleMatched));
						}
					}
				}
			}
		}
	}

	/**
	 * Parses the expression.
	 * 
	 * @param ruleExpression
	 *            the rule expression
	 * @return the KVPP rule expression dto
	 */
	private static KVPPRuleExpressionDTO parseExpression(String ruleExpression) {
		KVPPRuleExpressionDTO expnDTO = new KVPPRuleExpressionDTO(ruleExpression);
		String expn = ruleExpression;
		if (expn == null || expn.isEmpty()) {
			expnDTO.setErrorMessage("error_empty_rule_expression");
			expnDTO.setValidExpression(false);
			return expnDTO;
		} else {
			// A bare V is rejected up front, since "(V)" would reduce straight to V with an empty
			// stack and pass.
			if (VALUE.equals(expn)) {
				expnDTO.setValidExpression(false);
			} else {
				// Wrapping makes the top level a group too, so "'a' op 'b'" becomes "('a' op 'b')"
				// and is reduced like any nested rule.
				expn = wrapExpression(expn);
			}
			expnDTO.setParsedExpression(expn);
		}
		Stack<Character> stack = new Stack<Character>();
		for (int i = 0; i < expn.length(); i++) {
			char currChar = expn.charAt(i);
			if (currChar == CHAR_OPENING_PARENTHESES) {
				stack.push(currChar);
			} else if (currChar == CHAR_CLOSING_PARENTHESES) {
				if (stack.empty()) {
					expnDTO.setValidExpression(false);
					break;
				}
				StringBuilder sb = new StringBuilder();
				while (!stack.empty() && stack.peek() != OPENING_PARENTHESES.charAt(0)) {
					sb.append(stack.pop());
				}
				if (stack.empty()) {
					expnDTO.setErrorMessage("error_parentheses_mismatch_rule_expression");
					expnDTO.setValidExpression(false);
					break;
				} else {
					stack.pop();
					String subExpn = sb.reverse().toString();
					// A group holding only V, such as the extra outer pair around an already
					// parenthesised rule, ends the scan. Later characters are not examined, and
					// validity then rests on whether the stack is empty.
					if (subExpn.equals(VALUE)) {
						break;
					}
					// A validated group is replaced on the stack by a single V, so the enclosing
					// group is seen as "V op V" and matched by the derived-rule pattern.
					if (isValidRule(expnDTO, subExpn)) {
						// No V is pushed once the outermost group closes, leaving the stack empty,
						// which the final check treats as balanced.
						if (!stack.empty()) {
							stack.push(CHAR_VALUE);
						}
					} else {
						break;
					}
				}
			} else {
				stack.push(currChar);
			}
		}
		if (expnDTO.isValidExpression()) {
			expnDTO.setValidExpression(stack.empty());
		}
		return expnDTO;
	}

	/**
	 * Checks if is valid rule.
	 * 
	 * @param expnDTO
	 *            the expn dto
	 * @param subExpn
	 *            the rule
	 * @return true, if is valid rule
	 */
	private static boolean isValidRule(KVPPRuleExpressionDTO expnDTO, String subExpn) {
		// An empty group such as "()" is accepted.
		if (subExpn == null || subExpn.trim().isEmpty()) {
			return true;
		}
		// Operands of a derived rule are reduced groups, so no field is registered.
		if (matchForDerivedRule(subExpn) != null) {
			return true;
		}
		MatchResult baseRule = matchBaseRule(subExpn);
		if (baseRule == null) {
			expnDTO.setErrorMessage("error_invalid_rule_expression");
			expnDTO.setValidExpression(false);
			return false;
		}
		String field = getPageLevelField(baseRule);
		String operator = baseRule.getGroup(4);
		String operand = baseRule.getGroup(5);
		if (StringUtils.isNullOrEmpty(field) || StringUtils.isNullOrEmpty(operator)) {
			return true;
		}
		String tempExpn = expnDTO.getParsedExpression();
		Map<String, String> pageLevelFieldsMap = expnDTO.getPageLevelFieldsMap();
		if (pageLevelFieldsMap == null) {
			pageLevelFieldsMap = new HashMap<String, String>();
		}
		// Group 1 is the left operand plus the operator but not the right operand. Replacing it
		// with "PLFn op" leaves the right operand in place, so "'Name' op 'x'" becomes "PLF0 op
		// 'x'". String.replace rewrites every occurrence of that text.
		String ruleMatched = baseRule.getGroup(1);
		KVPPOperationsEnum operation = null;
		KVPPOperationsEnum operationEnums[] = KVPPOperationsEnum.values();
		// No break: if two constants share an operator string, the last one in declaration order
		// wins.
		for (KVPPOperationsEnum enumOp : operationEnums) {
			if (enumOp.getOperator().equals(operator)) {
				operation = enumOp;
			}
		}
		if (operation == null || (StringUtils.isNullOrEmpty(operand) && !isUnaryOperator(operation))) {
			if (StringUtils.isNullOrEmpty(operator)) {
				expnDTO.setErrorMessage("error_invalid_operator_rule_expression");
			} else if (StringUtils.isNullOrEmpty(operand)) {
				expnDTO.setErrorMessage("error_invalid_value_rule_expression");
			} else if (StringUtils.isNullOrEmpty(field)) {
				expnDTO.setErrorMessage("error_invalid_field_name_rule_expression");
			} else {
				expnDTO.setErrorMessage("error_invalid_rule_expression");
			}
			expnDTO.setValidExpression(false);
			return false;
		}
		if (!field.equals("V")) {
			if (!isValidFieldValue(operation, operand)) {
				expnDTO.setErrorMessage("error_invalid_value_rule_expression");
			}
			// An invalid value only records an error message and still returns true; the rule is
			// not rewritten and no field is registered. Because this checks the DTO's message, a
			// message left by an earlier group also stops rewriting here.
			if (expnDTO.getErrorMessage() == null) {
				boolean isFieldFound = false;
				for (Entry<String, String> entrySet : pageLevelFieldsMap.entrySet()) {
					if (entrySet.getValue().equals(field)) {
						isFieldFound = true;
						String jexlRegexedBaseRule = deriveJexlOperationFromExpn(entrySet.getKey(), operator);
						expnDTO.setParsedExpression(tempExpn.replace(ruleMatched, jexlRegexedBaseRule));
						// IS_UNIQUE needs a second argument, the field's argument name plus "_UN",
						// recorded against the field name plus "_UN". It is added only once per
						// field.
						if (KVPPOperationsEnum.IS_UNIQUE == operation) {
							String uniqueField = entrySet.getKey().concat(UNIQUE_PAGE_FIELD_NAME_NOTATION);
							if (!expnDTO.getPageLevelFieldsMap().containsKey(uniqueField)) {
								String uniqueFieldValue = field.concat(UNIQUE_PAGE_FIELD_NAME_NOTATION);
								expnDTO.addPageLevelFieldToMap(uniqueField, uniqueFieldValue);
							}
						}
						break;
					}
				}
				if (!isFieldFound) {
					// New fields are named PLF plus the current map size, so names stay distinct
					// only because entries are never removed. An IS_UNIQUE rule adds a second
					// "_UN" entry, so the next field gets PLF2 instead of PLF1.
					String argName = PAGE_FIELD_NAME_NOTATION + pageLevelFieldsMap.size();
					String jexlRegexedBaseRule = deriveJexlOperationFromExpn(argName, operator);
					expnDTO.setParsedExpression(tempExpn.replace(ruleMatched, jexlRegexedBaseRule));
					expnDTO.addPageLevelFieldToMap(argName, field);
					if (KVPPOperationsEnum.IS_UNIQUE == operation) {
						String uniqueField = argName.concat(UNIQUE_PAGE_FIELD_NAME_NOTATION);
						String uniqueFieldValue = field.concat(UNIQUE_PAGE_FIELD_NAME_NOTATION);
						expnDTO.addPageLevelFieldToMap(uniqueField, uniqueFieldValue);
						return true;
					}
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Checks if is unary operator.
	 * 
	 * @param operation
	 *            the operation
	 * @return true, if is unary operator
	 */
	private static boolean isUnaryOperator(KVPPOperationsEnum operation) {
		return operation.getNumOperands() == 1;
	}

	/**
	 * Checks if is valid field value.
	 * 
	 * @param operation
	 *            the operation
	 * @param fieldValue
	 *            the field value
	 * @return true, if is valid field value
	 */
	private static boolean isValidFieldValue(KVPPOperationsEnum operation, String fieldValue) {
		return isValidOperationIfNumeric(operation, fieldValue);
	}

	/**
	 * A numeric value is only valid with the equality and comparison operators.
	 * 
	 * @param operation
	 *            the operation
	 * @param operand
	 *            the operand
	 * @return true, if is valid operation if numeric
	 */
	private static boolean isValidOperationIfNumeric(KVPPOperationsEnum operation, String operand) {
		// The digit pattern is not anchored, so any operand containing a digit, such as "'A1'",
		// counts as numeric and is only accepted with equality and comparison operators.
		return matchRegex(REGEX_DIGITS, operand) == null || operation == KVPPOperationsEnum.EQUALS
				|| operation == KVPPOperationsEnum.NOT_EQUALS || operation == KVPPOperationsEnum.GREATER_THAN
				|| operation == KVPPOperationsEnum.GREATER_THAN_OR_EQUALS || operation == KVPPOperationsEnum.LESSER_THAN || operation == KVPPOperationsEnum.LESSER_THAN_OR_EQUALS;
	}

	/**
	 * Gets the page level field.
	 * 
	 * @param baseRule
	 *            the base rule
	 * @return the page level field
	 */
	private static String getPageLevelField(MatchResult baseRule) {
		String field = null;
		if (baseRule != null) {
			// The name without quotes in group 3 is preferred. Group 2 holds the quoted form or a
			// literal V, meaning the left side is an already reduced group, which is not
			// rewritten.
			if (baseRule.getGroup(3) != null && !baseRule.getGroup(3).isEmpty()) {
				field = baseRule.getGroup(3).trim();
			} else if (baseRule.getGroup(2) != null && !baseRule.getGroup(2).isEmpty()) {
				field = baseRule.getGroup(2).trim();
			}
		}
		return unescapeSpecialsCharsFromFieldName(field);
	}

	/**
	 * Wraps an expression between parentheses.
	 * 
	 * @param ruleExpression
	 *            the rule expression
	 * @return the string
	 */
	private static String wrapExpression(final String ruleExpression) {
		String expression = ruleExpression;
		if (expression != null && !expression.isEmpty()) {
			expression = OPENING_PARENTHESES + ruleExpression + CHAR_CLOSING_PARENTHESES;
		}
		return expression;
	}

	/**
	 * Match for localized operators.
	 * 
	 * @param ruleUnit
	 *            the rule
	 * @return the match result
	 */
	private static MatchResult matchForLocalizedOperators(String ruleUnit) {
		RegExp regExp = RegExp.compile(REGEX_BASE_RULE_WITH_LOCALIZED_OP);
		return regExp.exec(ruleUnit);
	}

	/**
	 * Match base rule.
	 * 
	 * @param ruleUnit
	 *            the rule
	 * @return the match result
	 */
	private static MatchResult matchBaseRule(String ruleUnit) {
		RegExp regExp = RegExp.compile(getRegexForBaseRules());
		return regExp.exec(ruleUnit);
	}

	/**
	 * Match regex.
	 * 
	 * @param regex
	 *            the regex
	 * @param input
	 *            the input
	 * @return the match result
	 */
	private static MatchResult matchRegex(String regex, String input) {
		RegExp regExp = RegExp.compile(regex);
		return regExp.exec(input);
	}

	/**
	 * Match for derived rule.
	 * 
	 * @param ruleUnit
	 *            the rule
	 * @return the first operator matched, or null if the rule is not a derived rule
	 */
	public static String matchForDerivedRule(final String ruleUnit) {
		RegExp regExp = RegExp.compile(getRegexForDerivedRules());
		MatchResult mr = regExp.exec(ruleUnit);
		// Group 1 is the first operator of the chain, trimmed; null means the text is not a
		// derived rule.
		if (mr != null && mr.getGroup(1) != null && !mr.getGroup(1).isEmpty()) {
			return mr.getGroup(1).trim();
		}
		return null;
	}

	/**
	 * @param fieldName
	 * @return MathcResult
	 */
	public static MatchResult matchForReservedFieldName(String fieldName) {
		RegExp regExp = RegExp.compile(REGEX_PLF_RESERVED);
		return regExp.exec(fieldName);
	}

	/**
	 * Builds the JEXL form of a base rule for the given argument name and operator.
	 * 
	 * @param argName
	 *            the JEXL argument name of the field
	 * @param operator
	 *            the operator
	 * @return the JEXL operation
	 */
	private static String deriveJexlOperationFromExpn(String argName, String operator) {
		String jexlOperation = null;
		if (KVPPOperationsEnum.IS_NULL.getOperator().equals(operator)) {
			jexlOperation = JEXL_FUNCTION_EMPTY.replace("arg0", argName);
		} else if (KVPPOperationsEnum.IS_NOT_NULL.getOperator().equals(operator)) {
			jexlOperation = JEXL_FUNCTION_NOT_EMPTY.replace("arg0", argName);
		} else if (KVPPOperationsEnum.IS_UNIQUE.getOperator().equals(operator)) {
			String uniqueArgName = argName.concat(UNIQUE_PAGE_FIELD_NAME_NOTATION);
			jexlOperation = JEXL_FUNCTION_UNIQUE.replace("arg0", argName).replace("arg1", uniqueArgName);
		} else {
			jexlOperation = argName + " " + operator;
		}
		return jexlOperation;
	}

	/**
	 * The regular expression to match rules is as follows ( Left Operand ) ( OPERATOR ) ( Right Operand ), i.e. REGEX_BASE_RULE_1, followed by the operators, followed by REGEX_BASE_RULE_2.
	 * 
	 * @return the regex for base rules
	 */
	private static String getRegexForBaseRules() {
		StringBuilder regex = new StringBuilder();
		regex.append(REGEX_BASE_RULE_1);
		KVPPOperationsEnum operationEnums[] = KVPPOperationsEnum.values();
		List<String> operations = new ArrayList<String>();
		for (KVPPOperationsEnum op : operationEnums) {
			operations.add(escapeSpecialCharsForRegex(op.getOperator()));
		}
		regex.append(StringUtils.join(operations.iterator(), "|")).append(REGEX_BASE_RULE_2);
		return regex.toString();
	}

	/**
	 * The regular expression to match rules is as follows ( Left Operand ) ( OPERATOR ) ( Right Operand ) ( LogicalOperators ) ( Left Operand ) ( OPERATOR ) ( Right Operand ) . . . .i.e first part
	 * 
	 * "^V\s*(" contains later part match "\s*V)*$".
	 * 
	 * @return the regex for derived rules
	 */
	private static String getRegexForDerivedRules() {
		StringBuilder regex = new StringBuilder();
		regex.append(REGEX_DERIVED_RULE_START);
		KVPPOperationsEnum operationEnums[] = KVPPOperationsEnum.values();
		List<String> operations = new ArrayList<String>();
		for (KVPPOperationsEnum op : operationEnums) {
			operations.add(escapeSpecialCharsForRegex(op.getOperator()));
		}
		regex.append(StringUtils.join(operations.iterator(), "|")).append(REGEX_DERIVED_RULE_1).append(REGEX_DERIVED_RULE_2);
		List<String> logicalOperators = new ArrayList<String>();
		logicalOperators.add(escapeSpecialCharsForRegex(KVPPOperationsEnum.AND.getOperator()));
		logicalOperators.add(escapeSpecialCharsForRegex(KVPPOperationsEnum.OR.getOperator()));
		regex.append(StringUtils.join(logicalOperators.iterator(), "|")).append(REGEX_DERIVED_RULE_END);
		return regex.toString();
	}

	/**
	 * Escape $, | and ^ chars.
	 * 
	 * @param operator
	 *            the operator
	 * @return the string
	 */
	private static String escapeSpecialCharsForRegex(String operator) {
		// Only these three are escaped; any other regex metacharacter in an operator string keeps
		// its regex meaning in the built patterns.
		return operator.replace("$", "\\$").replace("|", "\\|").replace("^", "\\^");
	}

	/**
	 * To escape special characters like ' from.
	 * 
	 * @param fieldName
	 *            the fieldName
	 * @return String the escaped field name
	 */
	public static String escapeSpecialCharsFromFieldName(final String fieldName) {
		// "a'b" becomes "a\'b", which the escaped-character alternative of the base rule patterns
		// accepts inside a quoted operand.
		return fieldName != null ? fieldName.replace(QUOTES, "\\'") : fieldName;
	}

	/**
	 * To unescape special characters like ' from.
	 * 
	 * @param fieldName the fieldName
	 * @return String
	 */
	public static String unescapeSpecialsCharsFromFieldName(final String fieldName) {
		return fieldName != null ? fieldName.replace("\\'", QUOTES) : fieldName;
	}
}
