package com.telrinex.dcma.batch.adapter;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * GWT emulation (super-source of the BatchSchema module) of the base XmlAdapter of the batch schema values. The client has no
 * batch class key: values pass unchanged, as on the server without a key.
 * 
 * @param <T> the bound java type.
 */
public abstract class PrivateKeyValueAdapter<T> extends XmlAdapter<String, T> {

	/**
	 * Marshals the value's string form. Null gives null.
	 */
	@Override
	public String marshal(final T originalData) throws Exception {
		// Null stays null rather than becoming the text "null", so an absent value stays absent.
		return null == originalData ? null : originalData.toString();
	}

	/**
	 * @param encryptedHexString String
	 * @return the value as it is (no key on the client).
	 */
	public String unmarshalString(final String encryptedHexString) {
		// The text is returned unchanged, with null and empty passing through as given.
		return encryptedHexString;
	}

	/**
	 * @return true when the text is null or empty.
	 */
	protected static boolean isNullOrEmpty(final String value) {
		return null == value || value.isEmpty();
	}
}
