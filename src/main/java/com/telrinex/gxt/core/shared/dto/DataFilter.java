package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Filter sent with a list request: the field filtered on and the value it must have (an empty value filters nothing).
 */
public class DataFilter implements IsSerializable {

	/**
	 * field filtered on.
	 */
	private String field;

	/**
	 * value the field must have.
	 */
	private String value;

	/**
	 * No-argument constructor for GWT RPC.
	 */
	public DataFilter() {
	}

	/**
	 * @param field field filtered on.
	 * @param value value the field must have.
	 */
	public DataFilter(final String field, final String value) {
		// Both parts are stored as given, null or empty included. This class does not apply the
		// empty-value rule itself; it only carries the field and value pair.
		this.field = field;
		this.value = value;
	}

	/**
	 * @return the field.
	 */
	public String getField() {
		return field;
	}

	/**
	 * @param field the field to set.
	 */
	public void setField(final String field) {
		this.field = field;
	}

	/**
	 * @return the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set.
	 */
	public void setValue(final String value) {
		this.value = value;
	}
}
