package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a premium batch class template.
 */
@Entity
@Table(name = "batch_class_premium")
public class BatchClassPremium extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The mapping declares no unique or non-null constraint on either identifier or name.
	 */
	@Column(name = "premium_identifier")
	private String premiumIdentifier;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	public String getPremiumIdentifier() {
		return premiumIdentifier;
	}

	public void setPremiumIdentifier(final String premiumIdentifier) {
		this.premiumIdentifier = premiumIdentifier;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
