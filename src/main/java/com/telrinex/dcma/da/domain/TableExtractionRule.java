package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Domain object of an extraction rule of a table.
 */
@Entity
@Table(name = "table_extraction_rule")
public class TableExtractionRule extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the extraction rule list in TableInfo; table_info_id is written only from
	 * this field.
	 */
	@ManyToOne
	@JoinColumn(name = "table_info_id")
	private TableInfo tableInfo;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "rule_name")
	private String ruleName;

	@Column(name = "start_pattern")
	private String startPattern;

	@Column(name = "end_pattern")
	private String endPattern;

	@Column(name = "table_api")
	private String tableAPI;

	/**
	 * Held as one text value; any list format inside it is up to callers.
	 */
	@Column(name = "filter_ids")
	private String filterIds;

	@Column(name = "row_exclusion_pattern")
	private String rowExclusionPattern;

	@Column(name = "multi_line")
	private boolean multiLine;

	/**
	 * Defaults to 0 when unset.
	 */
	@Column(name = "page_number")
	private int pageNumber;

	@Column(name = "table_repetition")
	private boolean tableRepetition;

	@Column(name = "two_column_layout")
	private boolean twoColumnLayout;

	/**
	 * Cascade all with orphan removal: saving or deleting this rule does the same to its column
	 * rules, and a column rule removed from this list is deleted. Each added column rule must also
	 * have its tableExtractionRule set, since that field writes the key. Starts as an empty list
	 * for a new instance.
	 */
	@OneToMany(mappedBy = "tableExtractionRule", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<TableColumnExtractionRule> tableColumnExtractionRules = new ArrayList<TableColumnExtractionRule>();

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

	public String getStartPattern() {
		return startPattern;
	}

	public void setStartPattern(final String startPattern) {
		this.startPattern = startPattern;
	}

	public String getEndPattern() {
		return endPattern;
	}

	public void setEndPattern(final String endPattern) {
		this.endPattern = endPattern;
	}

	public String getTableAPI() {
		return tableAPI;
	}

	public void setTableAPI(final String tableAPI) {
		this.tableAPI = tableAPI;
	}

	public String getFilterIds() {
		return filterIds;
	}

	public void setFilterIds(final String filterIds) {
		this.filterIds = filterIds;
	}

	public String getRowExclusionPattern() {
		return rowExclusionPattern;
	}

	public void setRowExclusionPattern(final String rowExclusionPattern) {
		this.rowExclusionPattern = rowExclusionPattern;
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	public void setMultiLine(final boolean multiLine) {
		this.multiLine = multiLine;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(final int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public boolean isTableRepetition() {
		return tableRepetition;
	}

	public void setTableRepetition(final boolean tableRepetition) {
		this.tableRepetition = tableRepetition;
	}

	public boolean isTwoColumnLayout() {
		return twoColumnLayout;
	}

	public void setTwoColumnLayout(final boolean twoColumnLayout) {
		this.twoColumnLayout = twoColumnLayout;
	}

	/**
	 * Returns the managed list itself, not a copy, so additions and removals through it are
	 * persisted, removals as deletes.
	 */
	public List<TableColumnExtractionRule> getTableColumnExtractionRules() {
		return tableColumnExtractionRules;
	}

	public void setTableColumnExtractionRules(final List<TableColumnExtractionRule> tableColumnExtractionRules) {
		this.tableColumnExtractionRules = tableColumnExtractionRules;
	}
}
