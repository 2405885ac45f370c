package com.telrinex.dcma.encryption.security;

import com.telrinex.dcma.batch.encryption.service.KeyFileLocatorService;
import com.telrinex.dcma.batch.service.TelrinexContext;
import com.telrinex.dcma.da.domain.TokenData;
import com.telrinex.dcma.da.service.TokenDataService;
import com.telrinex.dcma.telemetry.util.JwtTokenUtil;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.exception.KeyNotFoundException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.MalformedClaimException;

/**
 * Makes and checks the security tokens (tickets) other applications and pages present. A token is a JSON web token naming
 * its subject, signed with the key of the setting {@value #TOKEN_KEY_SETTING} or, when that is not set, with the
 * application key (System Config, Application Key); each token made is kept in the security tokens (table
 * "token_data", System Config, Security Tokens) until it expires or is invalidated there.
 */
public final class SecurityTokenHandler {

	/**
	 * Setting: the key the tokens are signed with; the application key when empty.
	 */
	public static final String TOKEN_KEY_SETTING = "telrinex.cloud.token_key";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(SecurityTokenHandler.class);

	private SecurityTokenHandler() {
	}

	/**
	 * @param subject {@link String} who the token is for
	 * @param validityMillis long how long the token stays valid
	 * @return {@link String} the signed token, kept in the security tokens
	 * @throws CryptographyException when there is no key to sign the token with
	 */
	public static String createToken(final String subject, final long validityMillis) throws CryptographyException {
		final String key = getTokenKey();
		// The validity is passed in minutes: 90000 ms gives 1.5.
		final String token = JwtTokenUtil.createJWT(subject, key, validityMillis / 60000f);
		// The token is read back with the same key so its id and expiry are stored exactly as they
		// were signed.
		final JwtClaims claims = JwtTokenUtil.readJWT(token, key);
		final TokenData tokenData = new TokenData();
		try {
			tokenData.setJit(claims.getJwtId());
			tokenData.setExpiryDate(new Date(claims.getExpirationTime().getValueInMillis()));
			tokenData.setUserName(subject);
		} catch (final MalformedClaimException exception) {
			throw new CryptographyException("The security token could not be read.", exception);
		}
		// A token is honoured only while this record exists; isTokenAuthorized checks for it.
		TelrinexContext.get(TokenDataService.class).saveTokenData(tokenData);
		return token;
	}

	/**
	 * @param encryptedToken {@link String} the token presented
	 * @return boolean true when the token is signed with this installation's key, has not expired and is still in the
	 *         security tokens
	 */
	public static boolean isTokenAuthorized(final String encryptedToken) {
		boolean authorized = false;
		try {
			final JwtClaims claims = JwtTokenUtil.readJWT(encryptedToken, getTokenKey());
			// A token whose id is not in the security tokens is refused even when its signature
			// holds.
			authorized = null != claims && null != TelrinexContext.get(TokenDataService.class).getTokenDataByJIT(claims.getJwtId());
		} catch (final CryptographyException | MalformedClaimException exception) {
			// These failures end as false and are logged only at debug level; runtime exceptions
			// are not caught.
			LOGGER.debug("Security token refused: ", exception.getMessage());
		}
		return authorized;
	}

	/**
	 * @return {@link String} the setting {@value #TOKEN_KEY_SETTING}, else the application key in hex
	 * @throws CryptographyException when neither is there
	 */
	private static String getTokenKey() throws CryptographyException {
		String key;
		try {
			// The setting wins over the application key. Changing either one means tokens signed
			// with the old key can no longer be read.
			key = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(TOKEN_KEY_SETTING);
			if (TelrinexStringUtil.isNullOrEmpty(key)) {
				final File applicationKey = TelrinexContext.get(KeyFileLocatorService.class).getApplicationKeyFile();
				// The file's bytes become upper case hex, two characters per byte, so a 32-byte
				// file gives a 64-character key. A missing file leaves the key null, which ends in
				// the exception below.
				key = applicationKey.isFile() ? DatatypeConverter.printHexBinary(Files.readAllBytes(applicationKey.toPath())) : null;
			}
		} catch (final IOException | KeyNotFoundException exception) {
			throw new CryptographyException("The key of the security tokens could not be read.", exception);
		}
		if (TelrinexStringUtil.isNullOrEmpty(key)) {
			throw new CryptographyException(TelrinexStringUtil.concatenate("No key is set (", TOKEN_KEY_SETTING,
					") and no application key is generated to sign the security tokens with."));
		}
		return key;
	}
}
