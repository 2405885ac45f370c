package com.telrinex.dcma.batch.adapter;

/**
 * GWT emulation (super-source of the BatchSchema module) of the Float adapter of the batch schema values, without a key.
 */
public class FloatValueAdapter extends PrivateKeyValueAdapter<Float> {

	@Override
	public Float unmarshal(final String v) throws Exception {
		final String str = super.unmarshalString(v);
		return isNullOrEmpty(str) ? null : Float.parseFloat(str.trim());
	}
}
