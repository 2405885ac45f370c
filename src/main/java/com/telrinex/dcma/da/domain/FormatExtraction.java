package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * Domain object of a format of an index field.
 */
@Entity
@Table(name = "format_extraction")
public class FormatExtraction extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "field_type_id")
	private FieldType fieldType;

	@Column(name = "name")
	private String name;

	@Column(name = "format")
	private String format;

	@Column(name = "prefix")
	private String prefix;

	@Column(name = "suffix")
	private String suffix;

	/**
	 * The two case flags are separate columns, and this class does not make them exclusive. An
	 * unset row reads false for both.
	 */
	@Column(name = "change_to_upper_case")
	private boolean changeToUpperCase;

	@Column(name = "change_to_lower_case")
	private boolean changeToLowerCase;

	/**
	 * One-based, 0 when the value is not cut.
	 */
	@Column(name = "substring_from_index")
	private int substringFromIndex;

	/**
	 * An int like the from index, so it reads 0 until set.
	 */
	@Column(name = "substring_till_index")
	private int substringTillIndex;

	@Column(name = "regex_pattern")
	private String regexPattern;

	@Column(name = "name_group")
	private String nameGroup;

	@Column(name = "old_currency_code")
	private String oldCurrencyCode;

	/**
	 * The currency ids are Integer, so they stay null when only a code is stored. Code and id are
	 * kept side by side for both old and new currency.
	 */
	@Column(name = "old_currency_id")
	private Integer oldCurrencyId;

	@Column(name = "new_currency_code")
	private String newCurrencyCode;

	@Column(name = "new_currency_id")
	private Integer newCurrencyId;

	/**
	 * The replace rules are value objects owned by this format and have no identity of their own.
	 * The rule_order column keeps their list position across reloads, and reordering the list
	 * rewrites it.
	 */
	@ElementCollection
	@CollectionTable(name = "format_replace_rule", joinColumns = @JoinColumn(name = "format_extraction_id"))
	@OrderColumn(name = "rule_order")
	private List<FormatReplaceRule> replaceRules = new ArrayList<FormatReplaceRule>();

	/**
	 * Kept in a table separate from the replace rules, so the two lists are ordered independently,
	 * each by its own rule_order.
	 */
	@ElementCollection
	@CollectionTable(name = "format_date_rule", joinColumns = @JoinColumn(name = "format_extraction_id"))
	@OrderColumn(name = "rule_order")
	private List<FormatDateRule> dateRules = new ArrayList<FormatDateRule>();

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(final FieldType fieldType) {
		this.fieldType = fieldType;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(final String format) {
		this.format = format;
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

	public String getRegexPattern() {
		return regexPattern;
	}

	public void setRegexPattern(final String regexPattern) {
		this.regexPattern = regexPattern;
	}

	public String getNameGroup() {
		return nameGroup;
	}

	public void setNameGroup(final String nameGroup) {
		this.nameGroup = nameGroup;
	}

	public String getOldCurrencyCode() {
		return oldCurrencyCode;
	}

	public void setOldCurrencyCode(final String oldCurrencyCode) {
		this.oldCurrencyCode = oldCurrencyCode;
	}

	public Integer getOldCurrencyId() {
		return oldCurrencyId;
	}

	public void setOldCurrencyId(final Integer oldCurrencyId) {
		this.oldCurrencyId = oldCurrencyId;
	}

	public String getNewCurrencyCode() {
		return newCurrencyCode;
	}

	public void setNewCurrencyCode(final String newCurrencyCode) {
		this.newCurrencyCode = newCurrencyCode;
	}

	public Integer getNewCurrencyId() {
		return newCurrencyId;
	}

	public void setNewCurrencyId(final Integer newCurrencyId) {
		this.newCurrencyId = newCurrencyId;
	}

	/**
	 * Returns the managed list itself, and there is no setter. Callers add, remove or reorder
	 * rules on this list so the changes are tracked and persisted.
	 */
	public List<FormatReplaceRule> getReplaceRules() {
		return replaceRules;
	}

	public List<FormatDateRule> getDateRules() {
		return dateRules;
	}
}
