package com.telrinex.secure.token.authenticator;

import com.telrinex.dcma.encryption.security.SecurityTokenHandler;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.secure.token.exception.HandshakeException;

import java.util.concurrent.TimeUnit;

/**
 * Makes the security tokens this installation presents in its hand shake with other services. The tokens are those
 * {@link SecurityTokenHandler} checks.
 */
public final class TokenAuthentication {

	/**
	 * Subject the tokens are made for.
	 */
	private static final String SUBJECT = "dcma";

	/**
	 * How long a token stays valid.
	 */
	private static final long VALIDITY_MILLIS = TimeUnit.MINUTES.toMillis(10);

	private TokenAuthentication() {
	}

	/**
	 * @return {@link String} a new token, valid for ten minutes
	 * @throws HandshakeException when the token can not be made
	 */
	public static String generateToken() throws HandshakeException {
		try {
			// Every call makes a new token with a fixed subject. 10 minutes are 600000 ms.
			return SecurityTokenHandler.createToken(SUBJECT, VALIDITY_MILLIS);
		} catch (final CryptographyException cryptographyException) {
			// The cryptography failure is kept as the cause.
			throw new HandshakeException("The security token could not be made.", cryptographyException);
		}
	}
}
