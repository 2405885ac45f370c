package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a registered user.
 */
@Entity
@Table(name = "users")
public class User extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * No uniqueness is declared on user_name, so a lookup by it may find several rows.
	 */
	@Column(name = "user_name")
	private String userName;

	@Column(name = "first_name")
	private String firstName;

	@Column(name = "last_name")
	private String lastName;

	@Column(name = "email")
	private String email;

	@Column(name = "password")
	private String password;

	/**
	 * Held as text in column batch_class_id rather than as a relation to BatchClass. No join,
	 * cascade or delete links a user to a batch class.
	 */
	@Column(name = "batch_class_id")
	private String batchClassId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getBatchClassId() {
		return batchClassId;
	}

	public void setBatchClassId(final String batchClassId) {
		this.batchClassId = batchClassId;
	}
}
