package com.telrinex.dcma.encryption.core;

import com.telrinex.dcma.util.exception.CryptographyException;

import java.io.IOException;

/**
 * Decrypts a secret read from the settings (for example the licence file name of an OCR engine), encrypted with
 * {@link EncryptorDecryptor}.
 */
public class PasswordDecryptor {

	/**
	 * The encrypted secret.
	 */
	private final String encryptedText;

	/**
	 * @param encryptedText {@link String} the encrypted secret
	 */
	public PasswordDecryptor(final String encryptedText) {
		this.encryptedText = encryptedText;
	}

	/**
	 * @param plainTextAllowed boolean true to hand back a secret that is not encrypted as it is
	 * @return {@link String} the secret
	 * @throws IOException when no secret is set
	 * @throws CryptographyException when the secret can not be decrypted (and plain text is not allowed)
	 */
	public String getDecryptedString(final boolean plainTextAllowed) throws IOException, CryptographyException {
		// A blank value is refused before any decryption is tried.
		if (null == encryptedText || encryptedText.trim().isEmpty()) {
			throw new IOException("No encrypted value is set.");
		}
		String decrypted;
		try {
			decrypted = EncryptorDecryptor.getEncryptorDecryptor().decryptString(encryptedText);
		} catch (final CryptographyException cryptographyException) {
			if (!plainTextAllowed) {
				throw cryptographyException;
			}
			// Any decryption failure, including a key that cannot be read, hands the value back
			// untrimmed as plain text.
			decrypted = encryptedText;
		}
		return decrypted;
	}
}
