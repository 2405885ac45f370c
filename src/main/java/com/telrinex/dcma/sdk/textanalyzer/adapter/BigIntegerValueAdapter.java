package com.telrinex.dcma.sdk.textanalyzer.adapter;

import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.math.BigInteger;

/**
 * This class converts the unmarshalled string value in the XML to a BigInteger.
 */
public class BigIntegerValueAdapter extends PrivateKeyValueAdapter<BigInteger> {

	public BigIntegerValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] privateKey) {
		super(encryptionAlgorithm, privateKey);
	}

	/**
	 * With no algorithm and no key, values pass through as plain text.
	 */
	public BigIntegerValueAdapter() {
		super(null, null);
	}


	/**
	 * This method takes the unmarshalled string value from the XML and converts into a BigInteger.
	 */
	@Override
	public BigInteger unmarshal(final String xmlStringValue) throws Exception {
		BigInteger decryptedData = null;
		// Null or empty input gives null instead of a parse error.
		if (!StringUtil.isNullOrEmpty(xmlStringValue)) {
			final String decryptedString = super.unmarshalString(xmlStringValue);
			// Text that is not an integer throws NumberFormatException. This includes undecrypted
			// hex left over after a decrypt failure.
			decryptedData = (StringUtil.isNullOrEmpty(decryptedString)) ? null : new BigInteger(decryptedString.trim());
		}
		return decryptedData;
	}
}
