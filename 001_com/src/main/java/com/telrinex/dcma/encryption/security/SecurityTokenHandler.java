package com.telrinex.dcma.encryption.security;

import com.telrinex.dcma.encryption.core.EncryptorDecryptor;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

/**
 * Checks the security tokens (tickets) other applications present. A token is the text "SUBJECT|EXPIRY" (EXPIRY the end
 * of its validity in milliseconds since 1970) encrypted with {@link EncryptorDecryptor}, as {@link #createToken} makes
 * it.
 */
public final class SecurityTokenHandler {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(SecurityTokenHandler.class);

	/**
	 * Separates the subject from the expiry in a token.
	 */
	private static final char SEPARATOR = '|';

	private SecurityTokenHandler() {
	}

	/**
	 * @param subject {@link String} who the token is for
	 * @param validityMillis long how long the token stays valid
	 * @return {@link String} the encrypted token
	 * @throws CryptographyException when the token can not be encrypted
	 */
	public static String createToken(final String subject, final long validityMillis) throws CryptographyException {
		return EncryptorDecryptor.getEncryptorDecryptor().encryptString(
				String.valueOf(subject) + SEPARATOR + (System.currentTimeMillis() + validityMillis));
	}

	/**
	 * @param encryptedToken {@link String} the token presented
	 * @return boolean true when the token was made by this installation and has not expired
	 */
	public static boolean isTokenAuthorized(final String encryptedToken) {
		boolean authorized = false;
		try {
			final String token = EncryptorDecryptor.getEncryptorDecryptor().decryptString(encryptedToken);
			final int separatorIndex = null == token ? -1 : token.lastIndexOf(SEPARATOR);
			if (separatorIndex > 0) {
				authorized = Long.parseLong(token.substring(separatorIndex + 1)) > System.currentTimeMillis();
			}
		} catch (final CryptographyException | NumberFormatException exception) {
			LOGGER.debug("Security token refused: ", exception.getMessage());
		}
		return authorized;
	}
}
