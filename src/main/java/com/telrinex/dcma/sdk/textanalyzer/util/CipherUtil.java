package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.exception.CryptographyException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class contains static methods used to perform encryption and decryption of data.<br/>
 * {@link PrivateKeyEncryptionAlgorithm} is the enum used to specify the algorithm.
 */
public final class CipherUtil {

	/**
	 * Throwing here, rather than only hiding the constructor, also stops instances made through
	 * reflection; the class is used only through its static methods.
	 */
	private CipherUtil() {
		throw new UnsupportedOperationException("CipherUtil object cannot be initialized");
	}

	/**
	 * Standard Character encoder used to encode in the cipher algorithms.
	 */
	private static final String CHAR_ENCODER = "UTF-8";

	/**
	 * Standard Init vector needed for the algorithms that we use.
	 */
	private static byte[] INITIALIZATION_VECTOR = new byte[] { 1, 2, 3, 4, 5, 6, 6, 5, 4, 3, 2, 1, 7, 7, 7, 7 };

	/**
	 * Encryption and decoding share this one spec, so data can only be decoded with the same IV
	 * bytes it was encrypted with.
	 */
	private static IvParameterSpec IV_SPEC = new IvParameterSpec(INITIALIZATION_VECTOR);

	/**
	 * Uses API standard libraries to encrypt the data based on encryption algorithm specified and the key.<br/>
	 * Operation requested: ENCRYPT_MODE.
	 * 
	 * @param originalData
	 *            Data to be encrypted.
	 * @param privateKeyAlgorithm
	 *            Encryption algorithm to be used {@link PrivateKeyEncryptionAlgorithm}.
	 * @param key
	 *            Key used by the algorithm to encrypt the data.
	 * @return Encrypted data, or the original data if any parameter is null.
	 * @throws CryptographyException
	 *             If the encryption fails.
	 */
	public static synchronized byte[] getEncryptedData(final byte[] originalData,
			final PrivateKeyEncryptionAlgorithm privateKeyAlgorithm, final byte[] key) throws CryptographyException {
		// If the key, algorithm or data is null, the input comes back unencrypted and no exception
		// is raised, so callers cannot tell from the result alone whether encryption happened.
		byte[] encryptedData = originalData;
		if (null != key && null != privateKeyAlgorithm && null != originalData) {
			try {
				String algorithmName = privateKeyAlgorithm.getAlgorithm();
				// The cipher is built from the padding parameter, but the key from getAlgorithm().
				// Both must name the same algorithm, or init fails with a
				// GeneralSecurityException.
				Cipher cipher = Cipher.getInstance(privateKeyAlgorithm.getPaddingParameter());
				SecretKey secretKey = getSecretKey(key, algorithmName);
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, IV_SPEC);
				encryptedData = cipher.doFinal(originalData);
			} catch (GeneralSecurityException generalSecurityException) {
				throw new CryptographyException("Invalid paramters provided for encryption algorithm. Security constraints violation",
						generalSecurityException);
			}
		}
		return encryptedData;
	}

	/**
	 * Provides secret key based on the algorithm name & byte representation of the secret.
	 * 
	 * @param key
	 *            as byte[]
	 * @param algorithmName
	 *            as String
	 * @return SecretKey
	 */
	public static SecretKey getSecretKey(final byte[] key, final String algorithmName) {
		SecretKey secretKey = null;
		// Returns null for a null key or a null or empty algorithm name. An empty key array is not
		// filtered here, and SecretKeySpec rejects it with IllegalArgumentException.
		if (!StringUtil.isNullOrEmpty(algorithmName) && null != key) {
			secretKey = new SecretKeySpec(key, algorithmName);
		}
		return secretKey;
	}

	/**
	 * Uses standard API library methods to provide a digest based on the digestion algorithm specified.
	 * 
	 * @param keyBytes
	 *            Key in bytes representation.
	 * @param digestionAglorithm
	 *            Digest algorithm used.
	 * @return Digest based on the data provided, using the algorithm specified.
	 * @throws CryptographyException
	 *             If the algorithm used is not found.
	 */
	public static byte[] getDigest(final byte[] keyBytes, final String digestionAglorithm) throws CryptographyException {
		try {
			// A null or empty algorithm name, or null input, yields null rather than an exception.
			byte[] digest = null;
			if (!StringUtil.isNullOrEmpty(digestionAglorithm) && null != keyBytes) {
				MessageDigest messageDigest = MessageDigest.getInstance(digestionAglorithm);
				messageDigest.update(keyBytes);
				digest = messageDigest.digest();
			}
			return digest;
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			throw new CryptographyException(StringUtil.concatenate("Could not find the digestion algorithm ", digestionAglorithm),
					noSuchAlgorithmException);
		}
	}

	/**
	 * Uses API standard libraries to decode the provided data based on encryption algorithm specified and the digest.<br/>
	 * Operation requested: DECRYPT_MODE.
	 * 
	 * @param originalData
	 *            Data to be decoded.
	 * @param algorithm
	 *            Encryption algorithm to be used {@link PrivateKeyEncryptionAlgorithm}.
	 * @param digest
	 *            Digest used as the key by the algorithm.
	 * @return Decoded data, or the original data if any parameter is null.
	 * @throws CryptographyException
	 *             If any exception occurs during the process.
	 */
	public static synchronized byte[] decode(final byte[] originalData, final PrivateKeyEncryptionAlgorithm algorithm,
			final byte[] digest) throws CryptographyException {
		byte[] decodedData = originalData;
		if (null != algorithm && null != originalData && null != digest) {
			try {
				String algorithmName = algorithm.getAlgorithm();
				Cipher cipher = Cipher.getInstance(algorithm.getPaddingParameter());
				// The digest bytes are used directly as the key, so the digest length must be a
				// valid key length for the algorithm; for example, SHA-256 gives 32 bytes.
				SecretKey key = getSecretKey(digest, algorithmName);
				cipher.init(Cipher.DECRYPT_MODE, key, IV_SPEC);
				decodedData = cipher.doFinal(originalData);
			} catch (BadPaddingException badPaddingException) {
				throw new CryptographyException("Error occured: ", badPaddingException);
			} catch (GeneralSecurityException generalSecurityException) {
				throw new CryptographyException("Could decode the data using the digest ", generalSecurityException);
			}

		}
		return decodedData;
	}

	/**
	 * This Method returns the decrypted string representation of the encrypted data.
	 * 
	 * @param originalData
	 * @param algorithm
	 * @param digest
	 * @return decrypted string
	 * @throws CryptographyException
	 * @throws UnsupportedEncodingException
	 */
	public static String getDecryptedData(final byte[] originalData, final PrivateKeyEncryptionAlgorithm algorithm, final byte[] digest)
			throws CryptographyException, UnsupportedEncodingException {
		// Null input gives null, not an empty string.
		String decryptedString = null;
		if (null != originalData) {
			byte[] decodedBytes = decode(originalData, algorithm, digest);
			// When decode passes the input through unchanged, the raw bytes are read as UTF-8
			// text.
			decryptedString = (null == decodedBytes) ? new String(originalData, CHAR_ENCODER) : new String(decodedBytes, CHAR_ENCODER);
		}
		return decryptedString;
	}

}
