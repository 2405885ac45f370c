package com.telrinex.dcma.sdk.textanalyzer.adapter;

import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

/**
 * This class converts the unmarshalled string value in the XML to a Integer.
 */
public class IntegerValueAdapter extends PrivateKeyValueAdapter<Integer> {
	
	public IntegerValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] privateKey) {
		super(encryptionAlgorithm, privateKey);
	}

	public IntegerValueAdapter() {
		super(null, null);
	}


	/**
	 * This method converts the unmarshalled string value from the xml to a Integer.
	 */
	@Override
	public Integer unmarshal(final String encryptedHexString) throws Exception {
		Integer decryptedData = null;
		// Null or empty input gives null.
		if(!StringUtil.isNullOrEmpty(encryptedHexString)) {
			final String decryptedString = super.unmarshalString(encryptedHexString);
			// Text that is not a valid int, or one out of int range, throws NumberFormatException.
			decryptedData = (StringUtil.isNullOrEmpty(decryptedString)) ? null : Integer.parseInt(decryptedString.trim());
		}
		return decryptedData;
	}	
}
