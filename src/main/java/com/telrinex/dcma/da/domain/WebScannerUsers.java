package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of a user signed in to the web scanner.
 */
@Entity
@Table(name = "web_scanner_users")
public class WebScannerUsers extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The property is spelled username, unlike userName in User and TokenData, and queries must
	 * use this spelling.
	 */
	@Column(name = "username")
	private String username;

	/**
	 * The property sessionID maps to column session_id.
	 */
	@Column(name = "session_id")
	private String sessionID;

	public String getUsername() {
		return username;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(final String sessionID) {
		this.sessionID = sessionID;
	}
}
