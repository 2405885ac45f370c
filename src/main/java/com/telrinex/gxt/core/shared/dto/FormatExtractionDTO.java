package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a field's format settings along with its replace rule and date rule lists. It implements
 * both GWT IsSerializable and java.io.Serializable. The rule lists stay null until they are set or
 * the first rule is added.
 */
public class FormatExtractionDTO implements IsSerializable, Serializable {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -7923879188145929367L;

	/**
	 * This field type DTO represents the fieldType
	 */
	private FieldTypeDTO fieldType;

	/**
	 * Prefix String, adds a prefix to the value.
	 */
	private String prefix;

	/**
	 * Suffix String, adds a suffix to the value.
	 */
	private String suffix;

	/**
	 * Boolean value, to change the value to upper case.
	 */
	private boolean changeToUpperCase;

	/**
	 * Boolean value, to change the value to lower case.
	 */
	private boolean changeToLowerCase;

	/**
	 * Integer Value, to deduce value from/after a certain position.
	 */
	private int substringFromIndex;

	/**
	 * Integer Value, to deduce value from/till a certain position.
	 */
	private int substringTillIndex;

	/**
	 * Boolean Value, denotes whether FormatExtractionDTO is dirty.
	 */
	private boolean isDirty;

	/**
	 * Boolean Value, denotes whether its a new FormatExtractionDTO.
	 */
	private boolean isNew;

	/**
	 * Boolean Value, denotes whether FormatExtractionDTO is deleted.
	 */
	private boolean isDeleted;

	/**
	 * String Value, representing the identifier of the FormatExtractionDTO.
	 */
	private String identifier;

	private String nameGroup;

	/**
	 * String Value representing the regex pattern.
	 */
	private String regexPattern;

	/**
	 * A DTO representing the old currency.
	 */
	private SupportedCurrencyDTO oldcurrency;

	/**
	 * A DTO representing the new currency.
	 */
	private SupportedCurrencyDTO newcurrency;

	/**
	 * The exchange rate between the old currency and new currency.
	 */
	private double exchangeRates;

	/**
	 * The list of format replace rules belonging to the format extraction.
	 */

	private List<FormatReplaceRulesDTO> formatReplaceRulesDTOList;

	/**
	 * The list of format date rules belonging to the format extraction.
	 */

	private List<FormatDateRulesDTO> formatDateRulesDTOList;

	/**
	 * Returns the stored list itself, possibly null, deleted rules included.
	 */
	public List<FormatReplaceRulesDTO> getFormatReplaceRulesDTOList() {
		return formatReplaceRulesDTOList;
	}

	/**
	 * Keeps the caller's list by reference, and later adds go into that same list.
	 */
	public void setFormatReplaceRulesDTOList(final List<FormatReplaceRulesDTO> formatReplaceRulesDTOList) {
		this.formatReplaceRulesDTOList = formatReplaceRulesDTOList;
	}

	public FieldTypeDTO getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldTypeDTO fieldType) {
		this.fieldType = fieldType;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(final String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(final String suffix) {
		this.suffix = suffix;
	}

	public boolean isChangeToUpperCase() {
		return changeToUpperCase;
	}

	public void setChangeToUpperCase(final boolean changeToUpperCase) {
		this.changeToUpperCase = changeToUpperCase;
	}

	public boolean isChangeToLowerCase() {
		return changeToLowerCase;
	}

	public void setChangeToLowerCase(final boolean changeToLowerCase) {
		this.changeToLowerCase = changeToLowerCase;
	}

	public int getSubstringFromIndex() {
		return substringFromIndex;
	}

	public void setSubstringFromIndex(final int substringFromIndex) {
		this.substringFromIndex = substringFromIndex;
	}

	public int getSubstringTillIndex() {
		return substringTillIndex;
	}

	public void setSubstringTillIndex(final int substringTillIndex) {
		this.substringTillIndex = substringTillIndex;
	}

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(final boolean isDirty) {
		this.isDirty = isDirty;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(final boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(final boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getNameGroup() {
		return nameGroup;
	}

	public void setNameGroup(final String nameGroup) {
		this.nameGroup = nameGroup;
	}

	public SupportedCurrencyDTO getOldcurrency() {
		return oldcurrency;
	}

	public void setOldcurrency(final SupportedCurrencyDTO oldcurrency) {
		this.oldcurrency = oldcurrency;
	}

	public SupportedCurrencyDTO getNewcurrency() {
		return newcurrency;
	}

	public void setNewcurrency(final SupportedCurrencyDTO newcurrency) {
		this.newcurrency = newcurrency;
	}

	public double getExchangeRates() {
		return exchangeRates;
	}

	public void setExchangeRates(final double exchangeRates) {
		this.exchangeRates = exchangeRates;
	}

	public String getRegexPattern() {
		return regexPattern;
	}

	public void setRegexPattern(final String regexPattern) {
		this.regexPattern = regexPattern;
	}

	/**
	 * Creates the list on first use; the capacity of 1 only sizes the first array. Null rules are
	 * accepted, and the non-deleted view skips them.
	 */
	public void addFormatReplaceRule(final FormatReplaceRulesDTO rule) {
		if (null == formatReplaceRulesDTOList) {
			formatReplaceRulesDTOList = new ArrayList<FormatReplaceRulesDTO>(1);
		}
		formatReplaceRulesDTOList.add(rule);

	}

	/**
	 * With includeDeleted this is the live list, or null. Otherwise it is a new filtered copy.
	 */
	public List<FormatReplaceRulesDTO> getFormatReplaceRulesList(final boolean includeDeleted) {
		List<FormatReplaceRulesDTO> rules = null;
		if (includeDeleted) {
			rules = formatReplaceRulesDTOList;
		} else {
			rules = getFormatExtractionListExcludingDeleted();
		}

		return rules;
	}

	/**
	 * Returns replace rules, not extractions. The result is null when CollectionUtil.isEmpty
	 * reports the list empty, but an empty list when every rule is null or deleted. For example, 3
	 * rules with 1 deleted give a new list of 2.
	 */
	public List<FormatReplaceRulesDTO> getFormatExtractionListExcludingDeleted() {
		List<FormatReplaceRulesDTO> result = null;
		if (!CollectionUtil.isEmpty(formatReplaceRulesDTOList)) {
			result = new ArrayList<FormatReplaceRulesDTO>(1);
			for (final FormatReplaceRulesDTO rule : formatReplaceRulesDTOList) {
				if (null != rule && !rule.isDeleted()) {
					result.add(rule);
				}
			}
		}
		return result;
	}

	public List<FormatDateRulesDTO> getFormatDateRulesDTOList() {
		return formatDateRulesDTOList;
	}

	public void setFormatDateRulesDTOList(List<FormatDateRulesDTO> formatDateRulesDTOList) {
		this.formatDateRulesDTOList = formatDateRulesDTOList;
	}

	/**
	 * Same lazy creation as addFormatReplaceRule. Null entries are accepted here too.
	 */
	public void addFormatDateRule(final FormatDateRulesDTO rule) {
		if (null == formatDateRulesDTOList) {
			formatDateRulesDTOList = new ArrayList<FormatDateRulesDTO>(1);
		}
		formatDateRulesDTOList.add(rule);

	}

	/**
	 * Same contract as getFormatReplaceRulesList: with includeDeleted it returns the live list or
	 * null, otherwise a filtered copy.
	 */
	public List<FormatDateRulesDTO> getFormatDateRulesList(final boolean includeDeleted) {
		List<FormatDateRulesDTO> rules = null;
		if (includeDeleted) {
			rules = formatDateRulesDTOList;
		} else {
			rules = getFormatDateRulesListExcludingDeleted();
		}

		return rules;
	}

	public List<FormatDateRulesDTO> getFormatDateRulesListExcludingDeleted() {
		List<FormatDateRulesDTO> result = null;
		if (!CollectionUtil.isEmpty(formatDateRulesDTOList)) {
			// Sized to the full list, since at most every rule survives the filter.
			result = new ArrayList<FormatDateRulesDTO>(formatDateRulesDTOList.size());
			for (final FormatDateRulesDTO rule : formatDateRulesDTOList) {
				if (null != rule && !rule.isDeleted()) {
					result.add(rule);
				}
			}
		}
		return result;
	}

}
