package com.telrinex.gxt.core.client.ui.widget;

/**
 * Suggestions of a key value page process rule expression: field names and operators, suggested for the word being typed.
 */
public class KVPPRuleExpressionSuggestOracle extends MultiSelectSuggestOracle {
}
