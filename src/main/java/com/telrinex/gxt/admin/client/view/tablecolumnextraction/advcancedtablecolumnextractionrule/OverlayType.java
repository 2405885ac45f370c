package com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule;

/**
 * Overlay kinds, each holding a lowercase name.
 */
public enum OverlayType {

	DEFAULT("default"),

	COLOR("color"),

	LABEL("label");

	private String overlayType;

	/**
	 * <code> OverlayType </code>
	 * 
	 * @param type {@link String}
	 */
	private OverlayType(String type) {
		this.overlayType = type;
	}
}
