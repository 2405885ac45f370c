package com.telrinex.dcma.shared.enums;

/**
 * 
 * This enum specifies various kinds of operation supported by VA KVPP.
 * 
 * 
 */
public enum KVPPOperationsEnum {

	/**
	 * The second argument is the operand count. Comparison, string and logical operators take 2;
	 * the existence and uniqueness checks take 1.
	 */
	EQUALS("==", 2), NOT_EQUALS("!=", 2), GREATER_THAN(">", 2), GREATER_THAN_OR_EQUALS(">=", 2), LESSER_THAN("<", 2), LESSER_THAN_OR_EQUALS(
			"<=", 2), AND("&&", 2), OR("||", 2), 
			STARTS_WITH("=^", 2),
			ENDS_WITH("=$", 2),
			IS_NULL("not_exists", 1), IS_NOT_NULL(
			"exists", 1), IS_UNIQUE("unique", 1);

	private final int numOperands;

	private final String operator;

	private KVPPOperationsEnum(final String operator, final int numOperands) {
		this.operator = operator;
		this.numOperands = numOperands;
	}

	/**
	 * This method returns the operator.
	 * 
	 * @return <code>String</code> operator.
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * This method returns the number of operands supported by the operator.
	 * 
	 * @return <code>int</code> numOperands
	 */
	public int getNumOperands() {
		return numOperands;
	}
}
