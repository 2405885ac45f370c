package com.telrinex.gxt.core.client.ui.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Text area of a key value page process rule expression: the values of the expression are separated by the operators (as shown in
 * the user's language) and by the given expression tokens (for example brackets); the map of operators to their localized form goes
 * with the text.
 */
public class KVPPRuleExpressionTextArea extends KeyValueTextArea {

	/**
	 * @param expressionValues tokens separating the values of an expression (for example brackets), may be null.
	 * @param localizedOperatorsMap each operator with its localized form, may be null.
	 */
	public KVPPRuleExpressionTextArea(final List<String> expressionValues, final Map<String, String> localizedOperatorsMap) {
		// The tokens are built by a static method because nothing of the instance can be used
		// before the super constructor has run.
		super(localizedOperatorsMap, getTokens(expressionValues, localizedOperatorsMap));
	}

	/**
	 * The expression values come first, in their order and with any repeats kept. Each operator's
	 * localized form follows unless it is null or already present. Example: ["(", ")"] with
	 * {AND→"et", OR→"ou"} gives ["(", ")", "et", "ou"], with the operators in the map's iteration
	 * order.
	 */
	private static List<String> getTokens(final List<String> expressionValues, final Map<String, String> localizedOperatorsMap) {
		final List<String> tokens = new ArrayList<String>();
		if (null != expressionValues) {
			tokens.addAll(expressionValues);
		}
		if (null != localizedOperatorsMap) {
			for (String operator : localizedOperatorsMap.values()) {
				if (null != operator && !tokens.contains(operator)) {
					tokens.add(operator);
				}
			}
		}
		return tokens;
	}
}
