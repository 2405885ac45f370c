package com.telrinex.dcma.batch.adapter;

/**
 * GWT emulation (super-source of the BatchSchema module) of the Integer adapter of the batch schema values, without a key.
 */
public class IntegerValueAdapter extends PrivateKeyValueAdapter<Integer> {

	@Override
	public Integer unmarshal(final String v) throws Exception {
		final String str = super.unmarshalString(v);
		return isNullOrEmpty(str) ? null : Integer.parseInt(str.trim());
	}
}
