package com.telrinex.dcma.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/** The logical rule expressions that KV post-processing rules are checked with. */
public class JexlEvaluatorTest {

	private final JexlEvaluator evaluator = new JexlEvaluator();

	@Test
	public void evaluatesRuleWithVariables() {
		// With amount = 15, both 15 > 10 and 15 < 20 hold, so the result is Boolean.TRUE.
		assertEquals(Boolean.TRUE, evaluator.evaluateLogicalExpression("amount > 10 && amount < 20",
				Collections.<String, Object> singletonMap("amount", 15)));
	}

	@Test
	public void rejectsNonBooleanAndUndefinedVariables() {
		// "1 + 2" yields a number, not a boolean. "unknown" is not defined. "1 < 2" is a valid
		// logical expression.
		assertFalse(evaluator.isValidLogicalExpression("1 + 2"));
		assertFalse(evaluator.isValidLogicalExpression("unknown > 1"));
		assertTrue(evaluator.isValidLogicalExpression("1 < 2"));
	}
}
