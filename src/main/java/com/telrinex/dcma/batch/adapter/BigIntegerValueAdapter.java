/*
 * Converts BigInteger values to strings and back; the PrivateKeyValueAdapter base does the string
 * step, and unmarshal parses its output as a base-10 integer of any size.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

import java.math.BigInteger;

public class BigIntegerValueAdapter extends PrivateKeyValueAdapter<BigInteger> {

	public BigIntegerValueAdapter() {
		super(null, null);
	}

	public BigIntegerValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public BigInteger unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// Trimmed first, so " 42 " gives 42; a fraction such as "1.5" throws
			// NumberFormatException, while no size of whole number overflows.
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : new BigInteger(str.trim());
		} catch (final Exception e) {
			throw e;
		}
	}

	@Override
	public String marshal(final BigInteger v) throws Exception {
		try {
			return super.marshal(v);
		} catch (final Exception e) {
			throw e;
		}
	}

}
