package com.telrinex.dcma.sdk.textanalyzer.adapter;

import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

/**
 * This class converts the unmarshalled string value in the XML to a Boolean.
 */
public class BooleanValueAdapter extends PrivateKeyValueAdapter<Boolean> {
	
	public BooleanValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] privateKey) {
		super(encryptionAlgorithm, privateKey);
	}

	public BooleanValueAdapter() {
		super(null, null);
	}


	/**
	 * This method converts the unmarshalled string value from the xml to a Boolean.
	 */
	@Override
	public Boolean unmarshal(final String encryptedHexString) throws Exception {
		Boolean decryptedData = null;
		// Null or empty input gives null rather than FALSE.
		if(!StringUtil.isNullOrEmpty(encryptedHexString)) {
			final String decryptedString = super.unmarshalString(encryptedHexString);
			// Any trimmed text other than "true" in any case becomes FALSE, including leftover hex
			// from a failed decrypt.
			decryptedData = (StringUtil.isNullOrEmpty(decryptedString)) ? null : Boolean.valueOf(decryptedString.trim());
		}
		return decryptedData;
	}	
}
