package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a validation rule of a table.
 */
@Entity
@Table(name = "table_rule_info")
public class TableRuleInfo extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Many rules can share one table, and the rule row holds table_info_id. No cascade is set, so
	 * the TableInfo must already be stored.
	 */
	@ManyToOne
	@JoinColumn(name = "table_info_id")
	private TableInfo tableInfo;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "rule_name")
	private String ruleName;

	/**
	 * The property is named rule but maps to column rule_expression, so queries must say rule
	 * while SQL must say rule_expression.
	 */
	@Column(name = "rule_expression")
	private String rule;

	@Column(name = "description")
	private String description;

	public TableInfo getTableInfo() {
		return tableInfo;
	}

	public void setTableInfo(final TableInfo tableInfo) {
		this.tableInfo = tableInfo;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(final String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(final String rule) {
		this.rule = rule;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
