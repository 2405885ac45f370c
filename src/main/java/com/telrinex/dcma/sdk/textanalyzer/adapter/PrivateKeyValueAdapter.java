package com.telrinex.dcma.sdk.textanalyzer.adapter;

import com.telrinex.dcma.sdk.textanalyzer.exception.CryptographyException;
import com.telrinex.dcma.sdk.textanalyzer.exception.HexDecoderException;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.util.CipherUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a base XmlAdapter class which provides common functionality for marshalling and unMarshalling the data involving data types
 * other than String.
 */
public abstract class PrivateKeyValueAdapter<T> extends XmlAdapter<String, T> {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PrivateKeyValueAdapter.class);

	/**
	 * This is the encryption algorithm used for encrypting and decrypting the values.
	 */
	private final PrivateKeyEncryptionAlgorithm encryptionAlgorithm;

	/**
	 * This is private key byte
	 */
	private final byte[] privateKey;

	/**
	 * instantiates a new Private Key Value Adapter.
	 * 
	 * @param encryptionAlgorithm
	 *            PrivateKeyEncryptionAlgorithm.
	 * @param privateKey
	 *            byte[].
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
	 * returns the privateKey.
	 * 
	 * @return byte[].
	 */
	public byte[] getPrivateKey() {
		// Returns the stored array itself, so a change to it affects this adapter.
		return privateKey;
	}

	/**
	 * This will convert the original data and encrypt to not readable format
	 * 
	 * @param originalData
	 *            which is to be stored
	 * @return String encoded and encrypted string
	 * @throws CryptographyException
	 * @throws UnsupportedEncodingException
	 */
	private String encodeAndEncrypt(final String originalData) throws CryptographyException, UnsupportedEncodingException {
		String computedData = originalData;

		// Encryption runs only when both an algorithm and a key are set and the text is non-empty.
		// Otherwise the text is returned unchanged.
		if (encryptionAlgorithm != null && privateKey != null && !StringUtil.isNullOrEmpty(originalData)) {
			// Encodes the text as UTF-8 first, so decryption must decode the bytes the same way.
			final byte[] encryptedData = CipherUtil.getEncryptedData(originalData.getBytes("UTF-8"),
					getEncryptionAlgorithm(), getPrivateKey());
			// The ciphertext is stored as a hex string so it fits in XML text.
			computedData = StringUtil.toHexString(encryptedData);
		}
		return computedData;
	}

	/**
	 * This method takes the data which is a generic type of super class and returns the marshalled string value of the class.
	 */
	@Override
	public String marshal(final T originalData) throws Exception {
		String computedString = null;

		try {
			// A null value marshals to null, which leaves the element or attribute out.
			if (originalData != null) {
				final String originalString = originalData.toString();
				computedString = encodeAndEncrypt(originalString);
			}
		} catch (final CryptographyException cryptographyException) {
			// Only crypto failures are wrapped here. An UnsupportedEncodingException passes up
			// unwrapped.
			throw new MLException(StringUtil.concatenate("Could not marshal the resource ", originalData), cryptographyException);
		}
		return computedString;
	}

	/**
	 * @param encryptedHexString
	 *            String
	 * @return String
	 * @throws MLException
	 */
	public String unmarshalString(final String encryptedHexString) throws MLException {
		String originalData = encryptedHexString;
		try {
			// A failed decrypt or hex decode is only logged. The trimmed input is then not
			// returned; the original untrimmed input comes back instead.
			if (!StringUtil.isNullOrEmpty(encryptedHexString)) {
				originalData = decodeAndDecrypt(encryptedHexString.trim());
			}
		} catch (final CryptographyException cryptographyException) {
			LOGGER.warn("Could not decrypt the String ", cryptographyException);
		} catch (final HexDecoderException hexDecoderException) {
			LOGGER.warn("Could not decode the Hexadecimal value ", hexDecoderException);
		} catch (final UnsupportedEncodingException unsupportedEncodingException) {
			throw new MLException("Encoding format is not supported ", unsupportedEncodingException);
		}
		return originalData;
	}

	/**
	 * This method decodes the string and decrypts it using the encryption algorithm to produce the decrypted data and return it
	 * 
	 * @param encryptedHexString
	 *            string which is encrypted and encoded string
	 * @return String , simple unencrypted and unencoded string
	 * @throws CryptographyException
	 * @throws HexDecoderException
	 * @throws UnsupportedEncodingException
	 */
	private String decodeAndDecrypt(final String encryptedHexString) throws CryptographyException, HexDecoderException,
			UnsupportedEncodingException {
		String decodedString = encryptedHexString;

		// Hex decoding and decryption happen only when a key and an algorithm are both set.
		// Otherwise the input passes through.
		if (privateKey != null && encryptionAlgorithm != null) {
			final byte[] encryptedData = StringUtil.decodeHexString(encryptedHexString);
			decodedString = CipherUtil.getDecryptedData(encryptedData, encryptionAlgorithm, privateKey);
		}

		return decodedString;
	}

}
