package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a database column bound to a lookup parameter.
 */
@Entity
@Table(name = "database_mapping")
public class DatabaseMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds only the table and column names. This entity records no connection to resolve them
	 * against.
	 */
	@Column(name = "table_name")
	private String tableName;

	@Column(name = "column_name")
	private String columnName;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(final String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(final String columnName) {
		this.columnName = columnName;
	}
}
