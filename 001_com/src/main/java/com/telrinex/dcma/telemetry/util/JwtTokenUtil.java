package com.telrinex.dcma.telemetry.util;

import java.nio.charset.StandardCharsets;

import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.keys.HmacKey;
import org.jose4j.lang.JoseException;

/**
 * Creates the JSON web tokens the snapshot upload is signed with.
 */
public final class JwtTokenUtil {

	/**
	 * Minutes a token stays valid.
	 */
	private static final float EXPIRATION_MINUTES = 10f;

	private JwtTokenUtil() {
	}

	/**
	 * @param subject {@link String} subject of the token, the snapshot identifier
	 * @param key {@link String} shared secret the token is signed with (HMAC SHA-256)
	 * @return {@link String} the signed token in compact form
	 */
	public static String createJWT(final String subject, final String key) {
		final JwtClaims claims = new JwtClaims();
		claims.setSubject(subject);
		claims.setIssuedAtToNow();
		claims.setGeneratedJwtId();
		claims.setExpirationTimeMinutesInTheFuture(EXPIRATION_MINUTES);
		final JsonWebSignature jws = new JsonWebSignature();
		jws.setPayload(claims.toJson());
		jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.HMAC_SHA256);
		jws.setKey(new HmacKey(key.getBytes(StandardCharsets.UTF_8)));
		jws.setDoKeyValidation(false);
		try {
			return jws.getCompactSerialization();
		} catch (JoseException exception) {
			throw new IllegalStateException("Could not sign the token.", exception);
		}
	}
}
