package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of OutputDataCarrier transferred between the screens and the server.
 */
public class OutputDataCarrierDTO implements IsSerializable {

	/**
	 * colorCode.
	 */
	private String colorCode;

	/**
	 * key.
	 */
	private String key;

	/**
	 * keyCoordinates.
	 */
	private String keyCoordinates;

	/**
	 * @return the colorCode.
	 */
	public String getColorCode() {
		return colorCode;
	}

	/**
	 * @param colorCode the colorCode to set.
	 */
	public void setColorCode(final String value) {
		this.colorCode = value;
	}

	/**
	 * @return the key.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key the key to set.
	 */
	public void setKey(final String value) {
		this.key = value;
	}

	/**
	 * @return the keyCoordinates.
	 */
	public String getKeyCoordinates() {
		// keyCoordinates and colorCode are plain strings with no format enforced here; whatever
		// the sender writes passes through unchanged.
		return keyCoordinates;
	}

	/**
	 * @param keyCoordinates the keyCoordinates to set.
	 */
	public void setKeyCoordinates(final String value) {
		this.keyCoordinates = value;
	}
}
