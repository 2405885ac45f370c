/*
 * Declares GXT property access for KVPPLastPageRulesDTO, covering a rule's key, expression and two
 * Boolean flags. It shares one generated instance through a constant.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface KVPPLastPageRuleProperties extends PropertyAccess<KVPPLastPageRulesDTO> {

	/**
	 * The constant is created once on interface initialization, so every caller uses the same
	 * generated implementation.
	 */
	KVPPLastPageRuleProperties properties = GWT.create(KVPPLastPageRuleProperties.class);

	ModelKeyProvider<KVPPLastPageRulesDTO> identifier();

	ValueProvider<KVPPLastPageRulesDTO, String> ruleExpression();

	ValueProvider<KVPPLastPageRulesDTO, Boolean> enabled();

	ValueProvider<KVPPLastPageRulesDTO, Boolean> selected();
}
