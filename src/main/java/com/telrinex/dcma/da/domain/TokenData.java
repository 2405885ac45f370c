package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Domain object of an issued token.
 */
@Entity
@Table(name = "token_data")
public class TokenData extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The property and the column are both named jit, so queries must use that exact spelling.
	 */
	@Column(name = "jit")
	private String jit;

	/**
	 * TIMESTAMP keeps the time of day of the expiry, not only its date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "expiry_date")
	private Date expiryDate;

	@Column(name = "user_name")
	private String userName;

	public String getJit() {
		return jit;
	}

	public void setJit(final String jit) {
		this.jit = jit;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(final Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}
}
