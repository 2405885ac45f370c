package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a fuzzy database column bound to an index field of a group.
 */
@Entity
@Table(name = "fuzzy_group_index_field_mapping")
public class FuzzyGroupIndexFieldMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side of the group's fuzzyGroupIndexFields. This column alone decides which group a
	 * row belongs to.
	 */
	@ManyToOne
	@JoinColumn(name = "fuzzy_field_group_details_id")
	private FuzzyFieldGroupDetails fuzzyFieldGroupDetails;

	@ManyToOne
	@JoinColumn(name = "binded_field_type_id")
	private FieldType bindedFieldType;

	/**
	 * A plain column name, not checked against the group's table here.
	 */
	@Column(name = "database_column_name")
	private String databaseColumnName;

	@Column(name = "is_searchable")
	private Boolean isSearchable;

	public FuzzyFieldGroupDetails getFuzzyFieldGroupDetails() {
		return fuzzyFieldGroupDetails;
	}

	public void setFuzzyFieldGroupDetails(final FuzzyFieldGroupDetails fuzzyFieldGroupDetails) {
		this.fuzzyFieldGroupDetails = fuzzyFieldGroupDetails;
	}

	public FieldType getBindedFieldType() {
		return bindedFieldType;
	}

	public void setBindedFieldType(final FieldType bindedFieldType) {
		this.bindedFieldType = bindedFieldType;
	}

	public String getDatabaseColumnName() {
		return databaseColumnName;
	}

	public void setDatabaseColumnName(final String databaseColumnName) {
		this.databaseColumnName = databaseColumnName;
	}

	/**
	 * The "Is" prefix on the accessors makes the bean property "isSearchable". Boxed, so it may be
	 * null.
	 */
	public Boolean getIsSearchable() {
		return isSearchable;
	}

	public void setIsSearchable(final Boolean isSearchable) {
		this.isSearchable = isSearchable;
	}
}
