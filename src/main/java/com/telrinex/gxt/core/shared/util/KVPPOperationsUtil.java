package com.telrinex.gxt.core.shared.util;

import com.telrinex.dcma.shared.enums.KVPPOperationsEnum;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Operators of the key value page process rules with their localized names.
 */
public final class KVPPOperationsUtil {

	/**
	 * Prefix of the constant keys of the localized operator names, followed by the operator in lower case (for example
	 * "kvpp_operator_is_unique").
	 */
	private static final String OPERATOR_KEY_PREFIX = "kvpp_operator_";

	private KVPPOperationsUtil() {
	}

	/**
	 * Word operators (exists, not_exists, unique) are shown in the user's language; symbols (==, &&, ...) stay as they are.
	 * 
	 * @return operator to localized operator, in the order of {@link KVPPOperationsEnum}.
	 */
	public static Map<String, String> getLocalizedOperationsMap() {
		// LinkedHashMap keeps enum order; if two operations share an operator, the key keeps its
		// first position and takes the later name.
		final Map<String, String> operations = new LinkedHashMap<String, String>();
		for (KVPPOperationsEnum operation : KVPPOperationsEnum.values()) {
			final String operator = operation.getOperator();
			String localized = operator;
			// charAt(0) requires every operator to be non-empty.
			if (Character.isLetter(operator.charAt(0))) {
				final String key = OPERATOR_KEY_PREFIX + operation.name().toLowerCase();
				final String value = LocaleDictionary.getConstantValue(key);
				// Falls back to the operator when the dictionary returns nothing or returns the
				// key itself.
				if (!StringUtil.isNullOrEmpty(value) && !key.equals(value)) {
					localized = value;
				}
			}
			operations.put(operator, localized);
		}
		return operations;
	}
}
