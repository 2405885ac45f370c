package com.telrinex.dcma.telemetry.util;

import java.nio.charset.StandardCharsets;

import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.keys.HmacKey;
import org.jose4j.lang.JoseException;

/**
 * Creates the JSON web tokens the snapshot upload is signed with, and the security tokens of
 * {@link com.telrinex.dcma.encryption.security.SecurityTokenHandler}, and reads them back.
 */
public final class JwtTokenUtil {

	/**
	 * Minutes a token stays valid.
	 */
	private static final float EXPIRATION_MINUTES = 10f;

	/**
	 * Static helpers only; no instances.
	 */
	private JwtTokenUtil() {
	}

	/**
	 * @param subject {@link String} subject of the token, the snapshot identifier
	 * @param key {@link String} shared secret the token is signed with (HMAC SHA-256)
	 * @return {@link String} the signed token in compact form
	 */
	public static String createJWT(final String subject, final String key) {
		// The default lifetime is ten minutes.
		return createJWT(subject, key, EXPIRATION_MINUTES);
	}

	/**
	 * @param subject {@link String} subject of the token
	 * @param key {@link String} shared secret the token is signed with (HMAC SHA-256)
	 * @param expirationMinutes float minutes the token stays valid
	 * @return {@link String} the signed token in compact form
	 */
	public static String createJWT(final String subject, final String key, final float expirationMinutes) {
		final JwtClaims claims = new JwtClaims();
		claims.setSubject(subject);
		// Sets the issue time, a generated id and the expiry; readJWT requires the id and the
		// expiry.
		claims.setIssuedAtToNow();
		claims.setGeneratedJwtId();
		// Fractions count, e.g. 0.5 gives thirty seconds.
		claims.setExpirationTimeMinutesInTheFuture(expirationMinutes);
		final JsonWebSignature jws = new JsonWebSignature();
		jws.setPayload(claims.toJson());
		jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.HMAC_SHA256);
		// The key is taken as UTF-8 bytes, the same as in readJWT; both sides must agree for the
		// signature to match.
		jws.setKey(new HmacKey(key.getBytes(StandardCharsets.UTF_8)));
		// Turns off the library's key length check, so short shared secrets still sign. readJWT
		// relaxes the same check to verify them.
		jws.setDoKeyValidation(false);
		try {
			return jws.getCompactSerialization();
		} catch (JoseException exception) {
			// A signing failure becomes unchecked.
			throw new IllegalStateException("Could not sign the token.", exception);
		}
	}

	/**
	 * @param token {@link String} a token in compact form
	 * @param key {@link String} shared secret the token must be signed with
	 * @return {@link JwtClaims} the claims of the token, null when it is not signed with the key, has no identifier or
	 *         has expired
	 */
	public static JwtClaims readJWT(final String token, final String key) {
		try {
			// Any failed check gives null, so a caller cannot tell a wrong key from an expired
			// token.
			return new JwtConsumerBuilder().setRequireExpirationTime().setRequireJwtId()
					.setVerificationKey(new HmacKey(key.getBytes(StandardCharsets.UTF_8))).setRelaxVerificationKeyValidation().build()
					.processToClaims(token);
		} catch (InvalidJwtException invalid) {
			return null;
		}
	}
}
