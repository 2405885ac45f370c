package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.common.SPType;
import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of a connection to SharePoint.
 */
@Entity
@Table(name = "sp_connection")
public class SPConnection extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * No uniqueness is declared for the name, not even within a batch class.
	 */
	@Column(name = "name")
	private String name;

	/**
	 * Owning side: this foreign key ties the connection to its batch class.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	@Column(name = "url")
	private String url;

	@Column(name = "user_name")
	private String userName;

	@Column(name = "password")
	private String password;

	/**
	 * JPQL calls this type, while the column is sp_type. Stored by SPType constant name, so
	 * renaming a constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "sp_type")
	private SPType type;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public SPType getType() {
		return type;
	}

	public void setType(final SPType type) {
		this.type = type;
	}
}
