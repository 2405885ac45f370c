/*
 * Checks and evaluates boolean JEXL expressions against optional variables with one engine per
 * instance. The validity check runs a full evaluation and turns any JEXL failure or non-boolean
 * result into false, while the evaluate methods throw instead.
 */
package com.telrinex.dcma.shared.util;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.JexlExpression;
import org.apache.commons.jexl3.MapContext;

public class JexlEvaluator {

	private JexlEngine jexlEngine = null;
	
	public JexlEvaluator() {
		// Strict, non-silent mode makes unknown variables and evaluation errors throw
		// JexlException rather than yield null; parsed expressions are cached, up to 512.
		jexlEngine = new JexlBuilder().cache(512).strict(true).silent(false).create();
	}
	
	public boolean isValidLogicalExpression(final String expression) {
		return isValidLogicalExpression(expression, null);
	}

	public boolean isValidLogicalExpression(final String expression, final Map<String, Object> variables) {
		boolean valid = true;
		try {
			evaluateLogicalExpression(expression, variables);
		} catch (final JexlException | IllegalArgumentException e) {
			valid = false;
		}
		return valid;
	}

	public Boolean evaluateLogicalExpression(final String expression) throws JexlException, IllegalArgumentException {
		return evaluateLogicalExpression(expression, null);
	}

	public Boolean evaluateLogicalExpression(final String expression, final Map<String, Object> variables) throws JexlException,
			IllegalArgumentException {

		final JexlExpression jexlExpression = jexlEngine.createExpression(expression);
		// A fresh context on each call keeps variables from leaking between evaluations; a null or
		// empty map leaves it empty.
		final JexlContext context = new MapContext();

		if (MapUtils.isNotEmpty(variables)) {
			for (final Map.Entry<String, Object> entry : variables.entrySet()) {
				context.set(entry.getKey(), entry.getValue());
			}
		}

		final Object result = jexlExpression.evaluate(context);
		// Numeric, string or null results, such as from "1 + 2", are rejected so only true or
		// false comes back.
		if (!(result instanceof Boolean)) {
			throw new IllegalArgumentException("Expression is invalid!");
		}

		return ((Boolean) result);
	}
}
