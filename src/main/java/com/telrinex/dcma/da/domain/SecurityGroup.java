package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Domain object of a user group and its roles.
 */
@Entity
@Table(name = "security_group")
public class SecurityGroup extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "group_name")
	private String groupName;

	/**
	 * Primitive; a new group stores false until set.
	 */
	@Column(name = "super_admin")
	private boolean superAdmin;

	/**
	 * Large object, so the user list is not bound by an ordinary column length; its format is
	 * whatever callers write.
	 */
	@Lob
	@Column(name = "group_users")
	private String groupUsers;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}

	public boolean isSuperAdmin() {
		return superAdmin;
	}

	public void setSuperAdmin(final boolean superAdmin) {
		this.superAdmin = superAdmin;
	}

	public String getGroupUsers() {
		return groupUsers;
	}

	public void setGroupUsers(final String groupUsers) {
		this.groupUsers = groupUsers;
	}
}
