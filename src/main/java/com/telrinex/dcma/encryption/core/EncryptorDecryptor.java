package com.telrinex.dcma.encryption.core;

import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.exception.CryptographyException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the application keeps secret in its database and settings (passwords, counters). AES in GCM mode
 * with the secret key of this installation: a random key made on first use and kept in the file
 * {@value #KEY_FILE_NAME} of the batch data folder (setting {@value ApplicationConfigProperties#BATCH_BASE_FOLDER}). The
 * text written is the Base 64 form of the initialisation vector followed by the cipher text.
 */
public final class EncryptorDecryptor {

	/**
	 * File of the batch data folder holding the secret key.
	 */
	public static final String KEY_FILE_NAME = ".dcma-secret.key";

	private static final String ALGORITHM = "AES";

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";

	private static final int KEY_SIZE_BITS = 256;

	/**
	 * A fresh random IV is drawn for every text, since reusing an IV with the same key breaks both
	 * the secrecy and the authentication of GCM.
	 */
	private static final int IV_LENGTH = 12;

	/**
	 * doFinal appends the 16-byte tag to the cipher text, and decryption checks it.
	 */
	private static final int TAG_LENGTH_BITS = 128;

	private static EncryptorDecryptor encryptorDecryptor;

	private final SecretKey secretKey;

	private final SecureRandom secureRandom = new SecureRandom();

	private EncryptorDecryptor(final SecretKey secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * @return {@link EncryptorDecryptor} the encryptor of this installation
	 * @throws CryptographyException when the secret key can not be read or made
	 */
	public static synchronized EncryptorDecryptor getEncryptorDecryptor() throws CryptographyException {
		// The key is read or made once per JVM. The lock keeps two first callers from each making
		// a key.
		if (null == encryptorDecryptor) {
			encryptorDecryptor = new EncryptorDecryptor(loadOrCreateKey());
		}
		return encryptorDecryptor;
	}

	/**
	 * @param plainText {@link String} the text to encrypt
	 * @return {@link String} the encrypted text; null for null
	 * @throws CryptographyException when the encryption fails
	 */
	public String encryptString(final String plainText) throws CryptographyException {
		String encrypted = null;
		if (null != plainText) {
			try {
				final byte[] iv = new byte[IV_LENGTH];
				secureRandom.nextBytes(iv);
				// A Cipher is made per call, because Cipher objects are not thread-safe and this
				// instance is shared.
				final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
				cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
				final byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
				// Layout: 12 bytes of IV, then the cipher text with its 16-byte tag. A 5-byte text
				// gives 33 bytes, which is 44 Base 64 characters.
				encrypted = Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText)
						.array());
			} catch (final GeneralSecurityException securityException) {
				throw new CryptographyException("The text could not be encrypted.", securityException);
			}
		}
		return encrypted;
	}

	/**
	 * @param encryptedText {@link String} a text encrypted by {@link #encryptString(String)}
	 * @return {@link String} the plain text; null for null
	 * @throws CryptographyException when the text is not one this installation encrypted
	 */
	public String decryptString(final String encryptedText) throws CryptographyException {
		String plainText = null;
		if (null != encryptedText) {
			try {
				final byte[] data = Base64.getDecoder().decode(encryptedText.trim());
				// The text must hold more than the IV. A text too short to hold the tag still
				// fails in doFinal.
				if (data.length <= IV_LENGTH) {
					throw new CryptographyException("The text is not an encrypted text.");
				}
				final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
				cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH_BITS, data, 0, IV_LENGTH));
				// A wrong key or an altered text fails the tag check and ends as a
				// CryptographyException.
				plainText = new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
			} catch (final IllegalArgumentException | GeneralSecurityException exception) {
				throw new CryptographyException("The text could not be decrypted.", exception);
			}
		}
		return plainText;
	}

	private static SecretKey loadOrCreateKey() throws CryptographyException {
		try {
			final String baseFolder = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
					ApplicationConfigProperties.BATCH_BASE_FOLDER);
			// Without the setting, the key lives in the user's home folder. If the key file is
			// lost or moved, a new key is made and every earlier text can no longer be decrypted.
			final File keyFile = new File(null == baseFolder ? System.getProperty("user.home") : baseFolder, KEY_FILE_NAME);
			SecretKey key;
			if (keyFile.isFile()) {
				// The trim lets the file end with a line break.
				key = new SecretKeySpec(Base64.getDecoder().decode(new String(Files.readAllBytes(keyFile.toPath()),
						StandardCharsets.US_ASCII).trim()), ALGORITHM);
			} else {
				final KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM);
				keyGenerator.init(KEY_SIZE_BITS);
				key = keyGenerator.generateKey();
				if (null != keyFile.getParentFile()) {
					keyFile.getParentFile().mkdirs();
				}
				Files.write(keyFile.toPath(), Base64.getEncoder().encode(key.getEncoded()));
				// Clearing read access for all, then granting it to the owner, leaves the file
				// readable only by its owner.
				keyFile.setReadable(false, false);
				keyFile.setReadable(true, true);
			}
			return key;
		} catch (final IOException | GeneralSecurityException | IllegalArgumentException exception) {
			throw new CryptographyException("The secret key of the installation could not be read or made.", exception);
		}
	}
}
