package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Domain object of a table of a document type.
 */
@Entity
@Table(name = "table_info")
public class TableInfo extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "name")
	private String name;

	/**
	 * Owning link to the document type, written to document_type_id and loaded eagerly by JPA
	 * default.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType docType;

	@Column(name = "rule_filter_dlf_name")
	private String ruleFilterDlfName;

	/**
	 * Primitive; disabled for a new table until set.
	 */
	@Column(name = "table_cell_value_change_script_enabled")
	private boolean tableCellValueChangeScriptEnabled;

	/**
	 * Stored by constant name: renaming a CurrencyCode constant breaks loading existing rows,
	 * reordering does not. Null leaves the column empty.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "currency_code")
	private CurrencyCode currencyCode;

	/**
	 * Both child lists cascade all with orphan removal: deleting a table deletes its columns and
	 * extraction rules, and removing an item from a list deletes it. Children must also point back
	 * through their tableInfo field, which alone writes the key.
	 */
	@OneToMany(mappedBy = "tableInfo", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<TableColumnsInfo> tableColumnsInfo = new ArrayList<TableColumnsInfo>();

	@OneToMany(mappedBy = "tableInfo", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<TableExtractionRule> tableExtractionRules = new ArrayList<TableExtractionRule>();

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(final DocumentType docType) {
		this.docType = docType;
	}

	public String getRuleFilterDlfName() {
		return ruleFilterDlfName;
	}

	public void setRuleFilterDlfName(final String ruleFilterDlfName) {
		this.ruleFilterDlfName = ruleFilterDlfName;
	}

	public boolean isTableCellValueChangeScriptEnabled() {
		return tableCellValueChangeScriptEnabled;
	}

	public void setTableCellValueChangeScriptEnabled(final boolean tableCellValueChangeScriptEnabled) {
		this.tableCellValueChangeScriptEnabled = tableCellValueChangeScriptEnabled;
	}

	public CurrencyCode getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(final CurrencyCode currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<TableColumnsInfo> getTableColumnsInfo() {
		return tableColumnsInfo;
	}

	public void setTableColumnsInfo(final List<TableColumnsInfo> tableColumnsInfo) {
		this.tableColumnsInfo = tableColumnsInfo;
	}

	public List<TableExtractionRule> getTableExtractionRules() {
		return tableExtractionRules;
	}

	public void setTableExtractionRules(final List<TableExtractionRule> tableExtractionRules) {
		this.tableExtractionRules = tableExtractionRules;
	}
}
