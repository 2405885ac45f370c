/*
 * Converts Boolean values to strings and back through the PrivateKeyValueAdapter base, which
 * handles the string step before unmarshal reads the result.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

public class BooleanValueAdapter extends PrivateKeyValueAdapter<Boolean> {

	public BooleanValueAdapter() {
		super(null, null);
	}

	public BooleanValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public Boolean unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// Boolean.valueOf never throws: after trimming, only "true" in any case gives TRUE,
			// and any other text, such as "yes" or "1", gives FALSE.
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : Boolean.valueOf(str.trim());
		} catch (final Exception e) {
			throw e;
		}
	}

	@Override
	public String marshal(final Boolean v) throws Exception {
		try {
			return super.marshal(v);
		} catch (final Exception e) {
			throw e;
		}
	}

}
