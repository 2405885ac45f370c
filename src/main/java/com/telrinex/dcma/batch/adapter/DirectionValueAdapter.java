/*
 * Converts Direction constants to strings and back, with the string step done by the
 * PrivateKeyValueAdapter base; unmarshal maps the base's output to a constant by name.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

public class DirectionValueAdapter extends PrivateKeyValueAdapter<Direction> {

	public DirectionValueAdapter() {
		super(null, null);
	}

	public DirectionValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public Direction unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// Matched untrimmed and case-sensitively; an unknown name throws
			// IllegalArgumentException, which the method passes on to its caller.
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : Direction.valueOf(str);
		} catch (final Exception e) {
			throw e;
		}
	}

	@Override
	public String marshal(final Direction v) throws Exception {
		try {
			return super.marshal(v);
		} catch (final Exception e) {
			throw e;
		}
	}
}
