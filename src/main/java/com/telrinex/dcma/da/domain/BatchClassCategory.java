package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a category of batch classes.
 */
@Entity
@Table(name = "batch_class_category")
public class BatchClassCategory extends AbstractChangeableEntity {

	/**
	 * Serializable version kept at 1; the mapping has no other logic, so null and blank category
	 * names are stored exactly as set.
	 */
	private static final long serialVersionUID = 1L;

	@Column(name = "category_name")
	private String categoryName;

	@Column(name = "description")
	private String description;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
