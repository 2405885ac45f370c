package com.telrinex.dcma.sdk.textanalyzer.adapter;

import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

/**
 * This class converts the unmarshalled string value in the XML to a Float.
 */
public class FloatValueAdapter extends PrivateKeyValueAdapter<Float> {
	
	public FloatValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] privateKey) {
		super(encryptionAlgorithm, privateKey);
	}

	public FloatValueAdapter() {
		super(null, null);
	}


	/**
	 * This method converts the unmarshalled string value from the xml to a Float.
	 */
	@Override
	public Float unmarshal(final String encryptedHexString) throws Exception {
		Float decryptedData = null;
		// Null or empty input gives null.
		if(!StringUtil.isNullOrEmpty(encryptedHexString)) {
			final String decryptedString = super.unmarshalString(encryptedHexString);
			// Text that does not parse as a float throws NumberFormatException.
			decryptedData = (StringUtil.isNullOrEmpty(decryptedString)) ? null : Float.parseFloat(decryptedString.trim());
		}
		return decryptedData;
	}	
}
