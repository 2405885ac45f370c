package com.telrinex.dcma.shared.enums;

/**
 * Kinds of web service a batch can be exported to.
 */
public enum WebServiceType {

	/**
	 * Each constant's name equals its identifier, so getName() gives the same text as name().
	 */
	REST("REST"), SOAP("SOAP");

	/**
	 * The name of the constant.
	 */
	private final String name;

	private WebServiceType(final String name) {
		this.name = name;
	}

	/**
	 * @return {@link String} the name
	 */
	public String getName() {
		return name;
	}
}
