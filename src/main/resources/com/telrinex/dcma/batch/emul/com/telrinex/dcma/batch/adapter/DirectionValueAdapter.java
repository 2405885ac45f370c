package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.batch.schema.Direction;

/**
 * GWT emulation (super-source of the BatchSchema module) of the Direction adapter of the batch schema values, without a key.
 */
public class DirectionValueAdapter extends PrivateKeyValueAdapter<Direction> {

	@Override
	public Direction unmarshal(final String v) throws Exception {
		final String str = super.unmarshalString(v);
		return isNullOrEmpty(str) ? null : Direction.valueOf(str);
	}
}
