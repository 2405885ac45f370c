/*
 * Converts Integer values to strings and back; the PrivateKeyValueAdapter base does the string
 * step and unmarshal parses its output in base 10.
 */
package com.telrinex.dcma.batch.adapter;

import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;

public class IntegerValueAdapter extends PrivateKeyValueAdapter<Integer> {

	public IntegerValueAdapter() {
		super(null, null);
	}

	public IntegerValueAdapter(final PrivateKeyEncryptionAlgorithm encryptionAlgorithm, final byte[] keystreamKey) {
		super(encryptionAlgorithm, keystreamKey);
	}

	@Override
	public Integer unmarshal(final String v) throws Exception {
		try {
			String str = super.unmarshalString(v);
			// Trimmed before parsing, so " 7 " gives 7; "3000000000" exceeds int range and throws
			// NumberFormatException, as does "7.0".
			return TelrinexStringUtil.isNullOrEmpty(str) ? null : Integer.parseInt(str.trim());
		} catch (final Exception e) {
			throw e;
		}
	}

	@Override
	public String marshal(final Integer v) throws Exception {
		try {
			return super.marshal(v);
		} catch (final Exception e) {
			throw e;
		}
	}

}
