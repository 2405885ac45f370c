package com.telrinex.dcma.sdk.textanalyzer.adapter;

import com.telrinex.dcma.sdk.textanalyzer.exception.CryptographyException;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

/**
 * This class converts the unmarshalled string value in the XML to a String.
 */
public class StringValueAdapter extends PrivateKeyValueAdapter<String> {

	/**
	 * The Constant XML_WORD_SEPARATOR_STRING.
	 */
	private static String XML_WORD_SEPARATOR_STRING = " ";

	/**
	 * constructor of class.
	 * 
	 * @param encryptionAlgorithm
	 * @param privateKey
	 */
	public StringValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] privateKey) {
		super(encryptionAlgorithm, privateKey);
	}

	public StringValueAdapter() {
		super(null, null);
	}

	/**
	 * This method converts the unmarshalled string value from the XML to a String.
	 */
	@Override
	public String unmarshal(final String encryptedString) throws Exception {
		String unMarshalledString = encryptedString;
		// Plain text passes through unchanged when there is no key, even if an algorithm is set.
		if (!StringUtil.isNullOrEmpty(encryptedString) && getPrivateKey() != null) {
			// Each space-separated word is decrypted on its own. This mirrors marshal, which
			// encrypts per word so that the separators stay readable.
			final String[] wordsArray = StringUtil.splitString(encryptedString, XML_WORD_SEPARATOR_STRING);
			unMarshalledString = unMarshal(wordsArray);
		}
		return unMarshalledString;
	}

	/**
	 * This method converts the marshalled data which is a string object into a the marshalled string value.
	 */
	@Override
	public String marshal(final String originalString) throws Exception {
		String marshalledString;
		try {
			marshalledString = originalString;
			// This checks only the key. The base encode also needs the algorithm, so when the
			// algorithm is null each word is returned as plain text.
			if (!StringUtil.isNullOrEmpty(originalString) && getPrivateKey() != null) {
				final String[] wordsArray = StringUtil.splitString(originalString, XML_WORD_SEPARATOR_STRING);
				// Encrypted output keeps the word count. For example "a b" becomes two hex tokens
				// joined by one space.
				marshalledString = marshal(wordsArray);
			}
		} catch (final CryptographyException cryptographyException) {
			throw new MLException(StringUtil.concatenate("Could not marshal the String ", originalString), cryptographyException);
		}
		return marshalledString;
	}

	
    /**
     * This method appends the string to the String buffer and then add separator in it.
     * 
     * @param buffer
     *            StringBuilder
     * @param appendString
     *            String
     * @param appendSeparator
     *            boolean
     */
    private void appendStringWithSeparator(final StringBuilder buffer, final String appendString, final boolean appendSeparator) {
        buffer.append(appendString);
        if (appendSeparator) {
            buffer.append(XML_WORD_SEPARATOR_STRING);
        }
    }

    /**
     * This method is used for marshalling the array of String. It first marshall the string individually and then appends the words into
     * a sentence. Finally it returns the sentence.
     * 
     * @param wordsArray
     *            String[]
     * @return String
     * @throws Exception
     */
    private String marshal(final String[] wordsArray) throws Exception {
        final int totalWords = wordsArray.length;
        final StringBuilder buffer = new StringBuilder();
        String marshalledWord = null;
        for (int wordIndex = 0; wordIndex < totalWords; wordIndex++) {
            marshalledWord = super.marshal(wordsArray[wordIndex]);
            // No separator is added after the last word. How empty tokens from repeated spaces are
            // handled depends on splitString.
            appendStringWithSeparator(buffer, marshalledWord, wordIndex != totalWords - 1);
        }
        return buffer.toString();
    }

    /**
     * This method is used for unMarshalling the array of String. It first unMarshall the string individually and then appends the words
     * into a sentence. Finally it returns the sentence.
     * 
     * @param wordsArray
     *            String[]
     * @return String
     * @throws Exception
     */
    private String unMarshal(final String[] wordsArray) throws Exception {
        final int totalWords = wordsArray.length;
        final StringBuilder buffer = new StringBuilder();
        String unMarshalledWord = null;
        for (int wordIndex = 0; wordIndex < totalWords; wordIndex++) {
            // A word that fails to decrypt is kept as it was, so the result can mix plain text and
            // ciphertext.
            unMarshalledWord = super.unmarshalString(wordsArray[wordIndex]);
            appendStringWithSeparator(buffer, unMarshalledWord, wordIndex != totalWords - 1);
        }
        return buffer.toString();
    }

}
