/*
 * Declares GXT property access for KVPPFirstPageRulesDTO, covering a rule's key, expression and
 * two Boolean flags. It shares one generated instance through a constant.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface KVPPFirstPageRuleProperties extends PropertyAccess<KVPPFirstPageRulesDTO> {

	/**
	 * This implicitly static constant holds the one generated implementation, which callers reuse
	 * instead of calling GWT.create themselves.
	 */
	KVPPFirstPageRuleProperties properties = GWT.create(KVPPFirstPageRuleProperties.class);

	ModelKeyProvider<KVPPFirstPageRulesDTO> identifier();

	ValueProvider<KVPPFirstPageRulesDTO, String> ruleExpression();

	ValueProvider<KVPPFirstPageRulesDTO, Boolean> enabled();

	ValueProvider<KVPPFirstPageRulesDTO, Boolean> selected();
}
