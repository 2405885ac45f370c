package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a column of a table.
 */
@Entity
@Table(name = "table_columns_info")
public class TableColumnsInfo extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the column list in TableInfo, which maps by this field; table_info_id is
	 * written only from here.
	 */
	@ManyToOne
	@JoinColumn(name = "table_info_id")
	private TableInfo tableInfo;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "column_name")
	private String columnName;

	@Column(name = "column_synonym")
	private String columnSynonym;

	@Column(name = "column_pattern")
	private String columnPattern;

	@Column(name = "column_header_pattern")
	private String columnHeaderPattern;

	/**
	 * Plain text; any separator between several alternate values is up to callers.
	 */
	@Column(name = "alternate_values")
	private String alternateValues;

	/**
	 * Primitive, so an unset order is 0.
	 */
	@Column(name = "order_no")
	private int orderNo;

	/**
	 * Boxed, unlike orderNo, so it can be null and an unset column order stays distinct from 0.
	 */
	@Column(name = "column_order")
	private Integer columnOrder;

	/**
	 * Primitive flags: false for a new column, and their columns need non-null values to load.
	 */
	@Column(name = "currency")
	private boolean currency;

	@Column(name = "mandatory")
	private boolean mandatory;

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

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}

	public String getColumnSynonym() {
		return columnSynonym;
	}

	public void setColumnSynonym(final String columnSynonym) {
		this.columnSynonym = columnSynonym;
	}

	public String getColumnPattern() {
		return columnPattern;
	}

	public void setColumnPattern(final String columnPattern) {
		this.columnPattern = columnPattern;
	}

	public String getColumnHeaderPattern() {
		return columnHeaderPattern;
	}

	public void setColumnHeaderPattern(final String columnHeaderPattern) {
		this.columnHeaderPattern = columnHeaderPattern;
	}

	public String getAlternateValues() {
		return alternateValues;
	}

	public void setAlternateValues(final String alternateValues) {
		this.alternateValues = alternateValues;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(final int orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getColumnOrder() {
		return columnOrder;
	}

	public void setColumnOrder(final Integer columnOrder) {
		this.columnOrder = columnOrder;
	}

	public boolean isCurrency() {
		return currency;
	}

	public void setCurrency(final boolean currency) {
		this.currency = currency;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(final boolean mandatory) {
		this.mandatory = mandatory;
	}
}
