package com.telrinex.dcma.cloudplugin.processor;

import com.telrinex.secure.token.authenticator.TokenAuthentication;
import com.telrinex.secure.token.exception.HandshakeException;

/**
 * <p>
 * AutoTimeTokenGenerator
 * <p>
 * Caches a generated token and regenerates it once the validity period has passed.
 */
public class AutoTimeTokenGenerator {

    private String token;

    private final long validityMillis;

    private long tokenTimestamp;

    public static boolean active;

    public AutoTimeTokenGenerator(final long validityMillis) {
        this.validityMillis = validityMillis;
    }

    /**
     * returns the token
     * 
     * @return the token
     * @throws HandshakeException
     */
    public synchronized String generateToken() throws HandshakeException {
        // A new token is fetched when none is cached or once validityMillis has elapsed; with
        // validityMillis 60000 and a token stamped at 1000, a call at 61000 regenerates it.
        if (null == token || System.currentTimeMillis() >= tokenTimestamp + validityMillis) {
            token = TokenAuthentication.generateToken();
            // The timestamp is taken after generation, so slow generation does not shorten the
            // validity window.
            tokenTimestamp = System.currentTimeMillis();
        }
        return token;
    }
}
