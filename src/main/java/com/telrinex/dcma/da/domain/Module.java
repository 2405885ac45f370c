package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Domain object of a workflow module.
 */
@Entity
@Table(name = "module")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Module extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Rows are held in the second-level cache, so changes made with SQL outside Hibernate can go
	 * unseen.
	 */
	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Kept as text, so ordering by version compares strings: "10" sorts before "9".
	 */
	@Column(name = "version")
	private String version;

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

	public String getVersion() {
		return version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}
}
