/*
 * Converts Double values to strings and back; the PrivateKeyValueAdapter base does the string step
 * and unmarshal parses what it returns.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

public class DoubleValueAdapter extends PrivateKeyValueAdapter<Double> {

	public DoubleValueAdapter() {
		super(null, null);
	}

	public DoubleValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public Double unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// Accepts forms like "1e3" (1000.0) and "NaN"; text that is not a number throws
			// NumberFormatException instead of yielding null.
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : Double.parseDouble(str.trim());
		} catch (final Exception e) {
			throw e;
		}
	}

	@Override
	public String marshal(final Double v) throws Exception {
		try {
			return super.marshal(v);
		} catch (final Exception e) {
			throw e;
		}
	}

}
