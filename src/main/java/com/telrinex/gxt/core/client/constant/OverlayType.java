package com.telrinex.gxt.core.client.constant;

/**
 * This enum class is storing overlay value for label,color and default value.
 */
public enum OverlayType {

	/**
	 * DEFAULT value for default overlay type.
	 */
	DEFAULT("default"),

	/**
	 * COLOR value for color overlay type.
	 */
	COLOR("color"),

	/**
	 * LABEL value for label overlay type.
	 */
	LABEL("label");

	/**
	 * overlayType field for storing overlay values.
	 */
	private String overlayType;

	/**
	 * Constructor field to initialize the overlay type.
	 * @param overlayType String
	 */
	OverlayType(final String overlayType) {
		// The lowercase value is stored but has no getter, so callers cannot read it from this
		// enum.
		this.overlayType = overlayType;
	}

}
