/*
 * Converts BatchStatus constants to strings and back. The PrivateKeyValueAdapter base does the
 * string step and receives the algorithm and keystream key from the second constructor, or nulls
 * from the first.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.batch.schema.BatchStatus;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

public class BatchStatusValueAdapter extends PrivateKeyValueAdapter<BatchStatus> {

	public BatchStatusValueAdapter() {
		super(null, null);
	}

	public BatchStatusValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public BatchStatus unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// No trim here: valueOf wants the exact constant name and throws
			// IllegalArgumentException on anything else, such as a name with a trailing space.
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : BatchStatus.valueOf(str);
		} catch (final Exception e) {
			throw e;
		}
	}

	@Override
	public String marshal(final BatchStatus v) throws Exception {
		try {
			return super.marshal(v);
		} catch (final Exception e) {
			throw e;
		}
	}

}
