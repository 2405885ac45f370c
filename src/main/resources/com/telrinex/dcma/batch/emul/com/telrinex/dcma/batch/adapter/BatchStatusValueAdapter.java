package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.batch.schema.BatchStatus;

/**
 * GWT emulation (super-source of the BatchSchema module) of the BatchStatus adapter of the batch schema values, without a key.
 */
public class BatchStatusValueAdapter extends PrivateKeyValueAdapter<BatchStatus> {

	@Override
	public BatchStatus unmarshal(final String v) throws Exception {
		final String str = super.unmarshalString(v);
		return isNullOrEmpty(str) ? null : BatchStatus.valueOf(str);
	}
}
