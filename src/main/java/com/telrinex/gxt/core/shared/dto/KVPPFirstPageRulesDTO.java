package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * This class has the properties of KVPPFirstPageRules used to multi page document classification.
 * 
 */
public class KVPPFirstPageRulesDTO implements IsSerializable, Selectable {

	/**
	 * Contains KVPPFirstPageRules identifier.
	 */
	private long identifier;

	/**
	 * Stores the selected value in View.
	 */
	private boolean isSelected;

	/**
	 * Boolean value which check if add new row operation is performed on a KVPPFirstPageRules.
	 */
	private boolean isNew;

	/**
	 * Boolean value to check whether a KVPPFirstPage rule is enabled or not.
	 */
	private boolean isEnabled;

	/**
	 * Boolean value which check if delete row operation is performed on a KVPPFirstPageRules.
	 */
	private boolean isDeleted;

	/**
	 * Contains the value of rule expression.
	 */
	private String ruleExpression;

	/**
	 * Contains the value of rule expression norm.
	 */
	private String ruleExpressionNorm;

	/**
	 * Default constructor.
	 */
	public KVPPFirstPageRulesDTO() {
	};

	/**
	 * This method returns isSelected value for KVPPFirstPageRulesDTO.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * This method sets isSelected value for KVPPFirstPageRulesDTO.
	 * 
	 * @param isSelected boolean
	 */
	@Override
	public void setSelected(final boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * This method returns isNew value for KVPPFirstPageRulesDTO.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * This method retuns isDeleted value for KVPPFirstPageRulesDTO.
	 * 
	 * @return boolean
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * This method sets isDeleted value for KVPPFirstPageRulesDTO.
	 * 
	 * @param isDeleted boolean
	 */
	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * This method sets isNew value for KVPPFirstPageRulesDTO
	 * 
	 * @param isNew boolean
	 */
	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * This method returns identifier value for KVPPFirstPageRulesDTO.
	 * 
	 * @return long
	 */
	public long getIdentifier() {
		return identifier;
	}

	/**
	 * This method sets identifier for KVPPFirstPageRulesDTO.
	 * 
	 * @param identifier long
	 */
	public void setIdentifier(final long identifier) {
		this.identifier = identifier;
	}

	/**
	 * This method returns ruleExpression value for KVPPFirstPageRulesDTO.
	 * 
	 * @return String
	 */
	public String getRuleExpression() {
		return ruleExpression;
	}

	/**
	 * This method sets ruleExpression for KVPPFirstPageRulesDTO.
	 * 
	 * @param ruleExpression String
	 */
	public void setRuleExpression(final String ruleExpression) {
		this.ruleExpression = ruleExpression;
	}

	/**
	 * This method retuns ruleExpressionNorm value for KVPPFirstPageRulesDTO.
	 * 
	 * @return String
	 */
	public String getRuleExpressionNorm() {
		return ruleExpressionNorm;
	}

	/**
	 * This method sets ruleExpressionNorm for KVPPFirstPageRulesDTO.
	 * 
	 * @param ruleExpressionNorm String
	 */
	public void setRuleExpressionNorm(final String ruleExpressionNorm) {
		this.ruleExpressionNorm = ruleExpressionNorm;
	}

	/**
	 * This method retuns isEnabled value for KVPPFirstPageRulesDTO.
	 * 
	 * @return boolean
	 */
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * This method sets isEnabled for KVPPFirstPageRulesDTO.
	 * 
	 * @param isEnabled boolean
	 */
	public void setEnabled(final boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * Copy constructor for KVPPFirstPageRulesDTO; the copy gets a new identifier and is enabled, not selected, not
	 * deleted and new.
	 * 
	 * @param rhs KVPPFirstPageRulesDTO
	 */
	public KVPPFirstPageRulesDTO(final KVPPFirstPageRulesDTO rhs) {
		// A null source leaves every field at its default: identifier 0, null expressions and all
		// flags false.
		if (rhs != null) {
			// The copy takes a fresh random identifier so it is not mistaken for the source row.
			setIdentifier(RandomIdGenerator.getIdentifier());
			setRuleExpression(rhs.getRuleExpression());
			setRuleExpressionNorm(rhs.getRuleExpressionNorm());
			setEnabled(true);
			setSelected(false);
			setDeleted(false);
			// Marked new so the copy counts as an added row, not an edit of the original.
			setNew(true);
		}
	}

}
