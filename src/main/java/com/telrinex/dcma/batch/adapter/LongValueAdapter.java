/*
 * Parses Long values from strings returned by the PrivateKeyValueAdapter base; marshal is not
 * overridden here, so the base version is used as is.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

public class LongValueAdapter extends PrivateKeyValueAdapter<Long> {

	public LongValueAdapter() {
		super(null, null);
	}

	public LongValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public Long unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// Values past Long.MAX_VALUE, such as "9223372036854775808", throw
			// NumberFormatException.
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : Long.parseLong(str.trim());
		} catch (final Exception e) {
			throw e;
		}
	}

}
