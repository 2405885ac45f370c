package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.da.constant.PageType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a key value page process rule.
 */
@Entity
@Table(name = "kv_page_process_rule")
public class KVPageProcessRule extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "kv_process_rule_document_mapping_id")
	private KVProcessRuleDocumentMapping kvProcessRuleDocumentMapping;

	/**
	 * This PageType is the enum from the constant package. Its import shadows the PageType entity
	 * of this package. It is stored by constant name, so renaming a constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "page_type")
	private PageType pageType;

	/**
	 * Large-object column, so the expression is not bound by the size of an ordinary string
	 * column.
	 */
	@Lob
	@Column(name = "rule_expression")
	private String ruleExpression;

	@Column(name = "enabled")
	private boolean enabled;

	public KVProcessRuleDocumentMapping getKvProcessRuleDocumentMapping() {
		return kvProcessRuleDocumentMapping;
	}

	public void setKvProcessRuleDocumentMapping(final KVProcessRuleDocumentMapping kvProcessRuleDocumentMapping) {
		this.kvProcessRuleDocumentMapping = kvProcessRuleDocumentMapping;
	}

	public PageType getPageType() {
		return pageType;
	}

	public void setPageType(final PageType pageType) {
		this.pageType = pageType;
	}

	public String getRuleExpression() {
		return ruleExpression;
	}

	public void setRuleExpression(final String ruleExpression) {
		this.ruleExpression = ruleExpression;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
}
