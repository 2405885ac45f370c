package com.telrinex.dcma.batch.adapter;

/**
 * GWT emulation (super-source of the BatchSchema module) of the String adapter of the batch schema values, without a key.
 */
public class StringValueAdapter extends PrivateKeyValueAdapter<String> {

	@Override
	public String unmarshal(final String v) throws Exception {
		return super.unmarshalString(v);
	}
}
