package com.telrinex.dcma.core.common;

/**
 * Operators of a field validation rule.
 */
public enum ValidationOperator {

	/**
	 * valueOf needs these exact names, and ordinal() follows this order.
	 */
	EQUALS, NOT_EQUALS, GREATER_THAN, LESS_THAN, GREATER_THAN_EQUALS, LESS_THAN_EQUALS, CONTAINS;
}
