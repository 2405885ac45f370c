package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a field of the text validation engine.
 */
@Entity
@Table(name = "tvt_field")
public class TvtField extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * No uniqueness is declared on name, so a lookup by name may return several rows.
	 */
	@Column(name = "name")
	private String name;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
