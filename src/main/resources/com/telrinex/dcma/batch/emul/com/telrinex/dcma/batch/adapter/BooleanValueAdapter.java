package com.telrinex.dcma.batch.adapter;

/**
 * GWT emulation (super-source of the BatchSchema module) of the Boolean adapter of the batch schema values, without a key.
 */
public class BooleanValueAdapter extends PrivateKeyValueAdapter<Boolean> {

	@Override
	public Boolean unmarshal(final String v) throws Exception {
		final String str = super.unmarshalString(v);
		return isNullOrEmpty(str) ? null : Boolean.valueOf(str.trim());
	}
}
