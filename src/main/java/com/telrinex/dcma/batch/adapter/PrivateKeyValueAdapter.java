package com.telrinex.dcma.batch.adapter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

/**
 * Base XmlAdapter of the batch schema values. With an encryption algorithm and a private key (a batch class key), each value is
 * written to the batch XML encrypted and hex encoded, and read back decrypted; without them values pass unchanged.
 * 
 * @param <T> the bound java type.
 */
public abstract class PrivateKeyValueAdapter<T> extends XmlAdapter<String, T> {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(PrivateKeyValueAdapter.class);

	/**
	 * Cipher mode and padding used with the algorithm's key family.
	 */
	private static final String CIPHER_MODE = "/CBC/PKCS5PADDING";

	/**
	 * Encryption and decryption use the same vector, so a value written with a key can be read
	 * back by any adapter holding that key and algorithm.
	 */
	private static final byte[] INITIALIZATION_VECTOR = new byte[] {1, 2, 3, 4, 5, 6, 6, 5, 4, 3, 2, 1, 7, 7, 7, 7};

	/**
	 * Encryption algorithm used for the values, null for plain values.
	 */
	private final PrivateKeyEncryptionAlgorithm encryptionAlgorithm;

	/**
	 * Private key bytes, null for plain values.
	 */
	private final byte[] privateKey;

	/**
	 * Instantiates a new Private Key Value Adapter.
	 * 
	 * @param encryptionAlgorithm {@link PrivateKeyEncryptionAlgorithm}
	 * @param privateKey byte[]
	 */
	public PrivateKeyValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] privateKey) {
		this.encryptionAlgorithm = encryptionAlgorithm;
		this.privateKey = privateKey;
	}

	/**
	 * @return the encryptionAlgorithm.
	 */
	public PrivateKeyEncryptionAlgorithm getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	/**
	 * @return the privateKey.
	 */
	public byte[] getPrivateKey() {
		return privateKey;
	}

	/**
	 * Marshals the value's string form, encrypted when a key is set. Null gives null, which leaves the element out.
	 */
	@Override
	public String marshal(final T originalData) throws Exception {
		String computedString = null;
		if (originalData != null) {
			// The value's toString form is encrypted. unmarshalString gives back a String for
			// subclasses to convert.
			final String originalString = originalData.toString();
			try {
				computedString = encodeAndEncrypt(originalString);
			} catch (final CryptographyException cryptographyException) {
				// A crypto failure becomes DCMAApplicationException, so marshalling of this value
				// fails rather than writing it in plain text.
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Could not marshal the resource ", originalString),
						cryptographyException);
			}
		}
		return computedString;
	}

	/**
	 * Decrypts a marshalled value. A value that cannot be decrypted or decoded is logged and returned as it is.
	 * 
	 * @param encryptedHexString String
	 * @return String
	 */
	public String unmarshalString(final String encryptedHexString) {
		String originalData = encryptedHexString;
		// Decryption needs both key and algorithm, as encryption does. Without them the value
		// passes unchanged.
		if (!TelrinexStringUtil.isNullOrEmpty(encryptedHexString) && privateKey != null && encryptionAlgorithm != null) {
			try {
				// A value that is not hex, such as one written without a key, throws
				// IllegalArgumentException and is returned unchanged.
				final byte[] encryptedData = DatatypeConverter.parseHexBinary(encryptedHexString.trim());
				originalData = new String(crypt(Cipher.DECRYPT_MODE, encryptedData), StandardCharsets.UTF_8);
			} catch (final CryptographyException cryptographyException) {
				LOGGER.warn(cryptographyException, "Could not decrypt the String ");
			} catch (final IllegalArgumentException hexDecoderException) {
				LOGGER.warn(hexDecoderException, "Could not decode the Hexadecimal value ");
			}
		}
		return originalData;
	}

	private String encodeAndEncrypt(final String originalData) throws CryptographyException {
		String computedData = originalData;
		// An empty string is written as it is, which matches unmarshalString skipping empty
		// values.
		if (encryptionAlgorithm != null && privateKey != null && !TelrinexStringUtil.isNullOrEmpty(originalData)) {
			final byte[] encryptedData = crypt(Cipher.ENCRYPT_MODE, originalData.getBytes(StandardCharsets.UTF_8));
			// printHexBinary writes upper case hex. With AES, a 5-byte value pads to 16 bytes and
			// gives 32 hex characters.
			computedData = DatatypeConverter.printHexBinary(encryptedData);
		}
		return computedData;
	}

	private byte[] crypt(final int mode, final byte[] data) throws CryptographyException {
		// The key family is the algorithm name's prefix, e.g. AES for AES_128 and AES_256.
		final String keyAlgorithm = encryptionAlgorithm.name().split("_")[0];
		try {
			final Cipher cipher = Cipher.getInstance(keyAlgorithm + CIPHER_MODE);
			// The key length must suit the key family, and the vector must match its block size.
			// Otherwise the GeneralSecurityException becomes a CryptographyException.
			cipher.init(mode, new SecretKeySpec(privateKey, keyAlgorithm), new IvParameterSpec(INITIALIZATION_VECTOR));
			return cipher.doFinal(data);
		} catch (final GeneralSecurityException securityException) {
			throw new CryptographyException("Invalid parameters provided for the encryption algorithm.", securityException);
		}
	}
}
