package com.telrinex.dcma.shared.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class KVPPRuleExpressionDTO.
 */
public class KVPPRuleExpressionDTO {

	/**
	 * Fixed at construction and has no setter, so each expression needs its own DTO instance.
	 */
	private final String sourceExpression;

	private String parsedExpression;

	private Map<String, String> pageLevelFieldsMap;

	private String errorMessage;

	/**
	 * Starts true, so an expression counts as valid until setValidExpression(false) is called.
	 */
	private boolean isValidExpression = true;

	/**
	 * Constructor.
	 */
	public KVPPRuleExpressionDTO(final String sourceExpression) {
		this.sourceExpression = sourceExpression;
	}

	public void setValidExpression(final boolean isValidExpression) {
		this.isValidExpression = isValidExpression;
	}

	/**
	 * Getter for pageLevelFieldsMap.
	 * 
	 * @return Map
	 */
	public Map<String, String> getPageLevelFieldsMap() {
		// Stays null until the first addPageLevelFieldToMap call, so callers must handle a null
		// map.
		return pageLevelFieldsMap;
	}

	/**
	 * Creates the map lazily on first use. A repeated fieldName replaces the earlier value,
	 * because HashMap keeps one entry per key.
	 */
	public void addPageLevelFieldToMap(final String fieldName, final String fieldValue) {
		if (pageLevelFieldsMap == null) {
			pageLevelFieldsMap = new HashMap<String, String>();
		}
		pageLevelFieldsMap.put(fieldName, fieldValue);
	}

	/**
	 * Getter for isValidExpression.
	 * 
	 * @return boolean
	 */
	public boolean isValidExpression() {
		return isValidExpression;
	}

	/**
	 * Getter for sourceExpression.
	 * 
	 * @return String
	 */
	public String getSourceExpression() {
		return sourceExpression;
	}

	/**
	 * Getter for parsedExpression.
	 * 
	 * @return String
	 */
	public String getParsedExpression() {
		return parsedExpression;
	}

	/**
	 * Setter for parsedExpression.
	 * 
	 * @param parsedExpression {@link String}
	 */
	public void setParsedExpression(final String parsedExpression) {
		this.parsedExpression = parsedExpression;
	}

	/**
	 * Getter for errorMessage.
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Setter for errorMessage.
	 * 
	 * @param errorMessage {@link String}
	 */
	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
