package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of the key column of a fuzzy field group.
 */
@Entity
@Table(name = "fuzzy_group_key_mapping")
public class FuzzyGroupKeyMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no link back to the group. FuzzyFieldGroupDetails holds the join column and
	 * cascades every operation to this row.
	 */
	@Column(name = "database_column_name")
	private String databaseColumnName;

	public String getDatabaseColumnName() {
		return databaseColumnName;
	}

	public void setDatabaseColumnName(final String databaseColumnName) {
		this.databaseColumnName = databaseColumnName;
	}
}
