/*
 * Stores a key password and a flag telling whether a key has been generated, with the password
 * field holding only the encrypted form. setPassword encrypts through TelrinexEncryptionUtil
 * before assigning the field, and getPassword decrypts it on every read, so callers always deal in
 * plain text. A static slot keeps one application-wide instance, separate from any persisted row.
 */
package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.encryption.util.TelrinexEncryptionUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "encryption_key_metadata")
public final class EncryptionKeyMetaData extends AbstractChangeableEntity implements Serializable {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so JPA does not persist it; it stays null until the static setter is called.
	 */
	private static EncryptionKeyMetaData applicationEncryptionKeyMetadata;

	@Column(name = "key_password")
	private String password;

	@Column(name = "key_generated")
	private boolean keyGenerated;

	public String getPassword() {
		return TelrinexEncryptionUtil.getDecryptedPasswordString(password);
	}

	public void setPassword(final String password) {
		this.password = TelrinexEncryptionUtil.getEncryptedPasswordString(password);
	}

	public boolean isKeyGenerated() {
		return keyGenerated;
	}

	public void setKeyGenerated(final boolean keyGenerated) {
		this.keyGenerated = keyGenerated;
	}

	public static EncryptionKeyMetaData getApplicationEncryptionKeyMetadata() {
		return applicationEncryptionKeyMetadata;
	}

	public static void setApplicationEncryptionKeyMetadata(final EncryptionKeyMetaData metadata) {
		EncryptionKeyMetaData.applicationEncryptionKeyMetadata = metadata;
	}
}
