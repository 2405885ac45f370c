/*
 * Converts Float values to strings and back, the string step being done by the
 * PrivateKeyValueAdapter base before unmarshal parses the result.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

public class FloatValueAdapter extends PrivateKeyValueAdapter<Float> {

	public FloatValueAdapter() {
		super(null, null);
	}

	public FloatValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public Float unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// Out-of-range input does not throw: "1e40" parses to Float.POSITIVE_INFINITY and
			// "1e-50" to 0.0; non-numeric text throws NumberFormatException.
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : Float.parseFloat(str.trim());
		} catch (final Exception e) {
			throw e;
		}
	}

	@Override
	public String marshal(final Float v) throws Exception {
		try {
			return super.marshal(v);
		} catch (final Exception e) {
			throw e;
		}
	}

}
