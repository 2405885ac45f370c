package com.telrinex.dcma.encryption.util;

import com.telrinex.dcma.encryption.core.EncryptorDecryptor;
import com.telrinex.dcma.util.exception.CryptographyException;

/**
 * Encrypts and decrypts the passwords the application keeps (in its database and settings).
 */
public final class TelrinexEncryptionUtil {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private TelrinexEncryptionUtil() {
	}

	/**
	 * @param password {@link String} the password in plain text
	 * @return {@link String} the password encrypted; null for null
	 * @throws IllegalStateException when the password can not be encrypted
	 */
	public static String getEncryptedPasswordString(final String password) {
		try {
			return EncryptorDecryptor.getEncryptorDecryptor().encryptString(password);
		} catch (final CryptographyException cryptographyException) {
			// Rethrown unchecked so callers need not declare CryptographyException. The original
			// exception stays attached as the cause.
			throw new IllegalStateException(cryptographyException.getMessage(), cryptographyException);
		}
	}

	/**
	 * @param encryptedPassword {@link String} a password encrypted by {@link #getEncryptedPasswordString(String)}
	 * @return {@link String} the password in plain text; null for null
	 * @throws IllegalStateException when the password can not be decrypted
	 */
	public static String getDecryptedPasswordString(final String encryptedPassword) {
		try {
			return EncryptorDecryptor.getEncryptorDecryptor().decryptString(encryptedPassword);
		} catch (final CryptographyException cryptographyException) {
			// Same unchecked rethrow as for encryption, keeping the original exception as the
			// cause.
			throw new IllegalStateException(cryptographyException.getMessage(), cryptographyException);
		}
	}
}
