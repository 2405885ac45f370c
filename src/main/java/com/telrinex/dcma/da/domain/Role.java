package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a role.
 */
@Entity
@Table(name = "role")
public class Role extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The only column besides the inherited ones. No uniqueness is declared on the name.
	 */
	@Column(name = "role_name")
	private String roleName;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(final String roleName) {
		this.roleName = roleName;
	}
}
