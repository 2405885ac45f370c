package com.telrinex.dcma.batch.encryption.service.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.telrinex.dcma.batch.encryption.service.XMLSignature;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.exception.CryptographyException;

/**
 * {@link XMLSignature}: the prefix followed by the hex digest of the plugin name and the file name, the same signature the
 * machine learning extraction verifies.
 */
public class XMLSignatureImpl implements XMLSignature {

	/**
	 * Changing the algorithm or the prefix changes every signature, and the machine learning side
	 * would then no longer match them.
	 */
	private static final String HOCR_SIGNATURE_DIGEST_ALGORITHM = "SHA-1";

	private static final String HOCR_SIGNATURE_PREFIX = "telrinex";

	@Override
	public String generateHOCRSignature(final String hocrPluginName, final String fileName) throws CryptographyException {
		String signature = null;
		// Without a plugin name or a file name, no signature is made and null is returned.
		if (!TelrinexStringUtil.isNullOrEmpty(hocrPluginName) && !TelrinexStringUtil.isNullOrEmpty(fileName)) {
			try {
				final MessageDigest messageDigest = MessageDigest.getInstance(HOCR_SIGNATURE_DIGEST_ALGORITHM);
				// The names are joined with no separator, so "ab" with "c" and "a" with "bc" give
				// the same signature.
				final byte[] digest = messageDigest.digest(TelrinexStringUtil.concatenate(hocrPluginName, fileName).getBytes(
						StandardCharsets.UTF_8));
				// Upper case hex, as the machine learning side computes it.
				signature = TelrinexStringUtil.concatenate(HOCR_SIGNATURE_PREFIX, TelrinexStringUtil.toHexString(digest).toUpperCase());
			} catch (final NoSuchAlgorithmException noSuchAlgorithmException) {
				// Every Java platform must provide SHA-1, so this is not reached on a conforming
				// runtime.
				throw new CryptographyException("Could not find the digest algorithm " + HOCR_SIGNATURE_DIGEST_ALGORITHM,
						noSuchAlgorithmException);
			}
		}
		return signature;
	}
}
