package com.telrinex.dcma.kvfinder.data;

import com.telrinex.gxt.core.client.constant.LocationType;

/**
 * The definition of one key-value field the key-value finder looks for: the key and value patterns and where the value lies
 * from the key.
 */
public class KeyValueFieldCarrier {

	private String keyPattern;

	private String valuePattern;

	/**
	 * A null location is searched as RIGHT by the key value finder.
	 */
	private LocationType location;

	/**
	 * The finder rejects a null or blank key pattern. With a null or blank value pattern, the
	 * value is the nearest single word.
	 */
	public KeyValueFieldCarrier(final String keyPattern, final String valuePattern, final LocationType location) {
		this.keyPattern = keyPattern;
		this.valuePattern = valuePattern;
		this.location = location;
	}

	public String getKeyPattern() {
		return keyPattern;
	}

	public void setKeyPattern(final String keyPattern) {
		this.keyPattern = keyPattern;
	}

	public String getValuePattern() {
		return valuePattern;
	}

	public void setValuePattern(final String valuePattern) {
		this.valuePattern = valuePattern;
	}

	public LocationType getLocation() {
		return location;
	}

	public void setLocation(final LocationType location) {
		this.location = location;
	}
}
