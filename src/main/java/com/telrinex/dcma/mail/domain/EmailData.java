package com.telrinex.dcma.mail.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * An e-mail waiting in the queue to be sent.
 */
@Entity
@Table(name = "email_queue")
public class EmailData extends AbstractChangeableEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All recipients are kept together in this one string column.
	 */
	@Column(name = "to_addresses")
	private String toAddresses;

	@Column(name = "subject")
	private String subject;

	@Lob
	@Column(name = "content")
	private String content;

	public String getToAddresses() {
		return toAddresses;
	}

	public void setToAddresses(final String toAddresses) {
		this.toAddresses = toAddresses;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(final String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(final String content) {
		this.content = content;
	}
}
