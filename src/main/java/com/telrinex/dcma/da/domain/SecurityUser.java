package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Domain object of a user and its roles.
 */
@Entity
@Table(name = "security_user")
public class SecurityUser extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "user_name")
	private String userName;

	/**
	 * Roles are held as one large text value rather than as rows, so finding users by role means
	 * reading and parsing this text.
	 */
	@Lob
	@Column(name = "user_roles")
	private String userRoles;

	/**
	 * Defaults to false for a new user until set.
	 */
	@Column(name = "super_admin")
	private boolean superAdmin;

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public String getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(final String userRoles) {
		this.userRoles = userRoles;
	}

	public boolean isSuperAdmin() {
		return superAdmin;
	}

	public void setSuperAdmin(final boolean superAdmin) {
		this.superAdmin = superAdmin;
	}
}
