package com.telrinex.dcma.batch.adapter;

import java.math.BigInteger;

/**
 * GWT emulation (super-source of the BatchSchema module) of the BigInteger adapter of the batch schema values, without a key.
 */
public class BigIntegerValueAdapter extends PrivateKeyValueAdapter<BigInteger> {

	@Override
	public BigInteger unmarshal(final String v) throws Exception {
		final String str = super.unmarshalString(v);
		return isNullOrEmpty(str) ? null : new BigInteger(str.trim());
	}
}
