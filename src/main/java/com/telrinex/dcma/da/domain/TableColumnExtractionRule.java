package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the extraction rule of one column of a table extraction rule.
 */
@Entity
@Table(name = "table_column_extraction_rule")
public class TableColumnExtractionRule extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the list in TableExtractionRule, which maps by this field: a column rule
	 * added only to that list keeps table_extraction_rule_id empty until this is set.
	 */
	@ManyToOne
	@JoinColumn(name = "table_extraction_rule_id")
	private TableExtractionRule tableExtractionRule;

	/**
	 * Many-to-one, so several column rules may point at the same column definition; loaded eagerly
	 * by JPA default.
	 */
	@ManyToOne
	@JoinColumn(name = "table_column_info_id")
	private TableColumnsInfo tableColumnInfo;

	@Column(name = "column_name")
	private String columnName;

	@Column(name = "column_pattern")
	private String columnPattern;

	/**
	 * Cascade all: persisting, merging or removing this rule does the same to its header
	 * coordinates, so one Coordinates instance must not be shared between rules or between header
	 * and value.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "header_coordinate_id")
	private Coordinates headerCoordinate;

	/**
	 * A separate row from the header coordinates, with the same cascade.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "value_coordinate_id")
	private Coordinates valueCoordinate;

	/**
	 * These flags are primitive: false for a new rule, and their columns need non-null values to
	 * load.
	 */
	@Column(name = "horizontal")
	private boolean horizontal;

	@Column(name = "mandatory")
	private boolean mandatory;

	@Column(name = "required")
	private boolean required;

	@Column(name = "use_default_configuration")
	private boolean useDefaultConfiguration;

	@Column(name = "currency")
	private boolean currency;

	/**
	 * Defaults to 0, so column rules left unset all share the same position.
	 */
	@Column(name = "order_no")
	private int orderNo;

	public TableExtractionRule getTableExtractionRule() {
		return tableExtractionRule;
	}

	public void setTableExtractionRule(final TableExtractionRule tableExtractionRule) {
		this.tableExtractionRule = tableExtractionRule;
	}

	public TableColumnsInfo getTableColumnInfo() {
		return tableColumnInfo;
	}

	public void setTableColumnInfo(final TableColumnsInfo tableColumnInfo) {
		this.tableColumnInfo = tableColumnInfo;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	public String getColumnPattern() {
		return columnPattern;
	}

	public void setColumnPattern(final String columnPattern) {
		this.columnPattern = columnPattern;
	}

	public Coordinates getHeaderCoordinate() {
		return headerCoordinate;
	}

	public void setHeaderCoordinate(final Coordinates headerCoordinate) {
		this.headerCoordinate = headerCoordinate;
	}

	public Coordinates getValueCoordinate() {
		return valueCoordinate;
	}

	public void setValueCoordinate(final Coordinates valueCoordinate) {
		this.valueCoordinate = valueCoordinate;
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	public void setHorizontal(final boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(final boolean mandatory) {
		this.mandatory = mandatory;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(final boolean required) {
		this.required = required;
	}

	public boolean isUseDefaultConfiguration() {
		return useDefaultConfiguration;
	}

	public void setUseDefaultConfiguration(final boolean useDefaultConfiguration) {
		this.useDefaultConfiguration = useDefaultConfiguration;
	}

	public boolean isCurrency() {
		return currency;
	}

	public void setCurrency(final boolean currency) {
		this.currency = currency;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(final int orderNo) {
		this.orderNo = orderNo;
	}
}
