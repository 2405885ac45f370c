package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Enum containing different type of text source.
 * 
 * 
 */
public enum OcrTextSource {
	/**
	 * E-Text i.e. only XML.
	 */
	ETEXT("EText"),

	/**
	 * OCR i.e. XML+TIF in case of processing of input e-text file and tif file.
	 */
	OCR("OCR");

	/**
	 * name to be used in cfg file.
	 */
	private String name;

	/**
	 * @param value String
	 */
	private OcrTextSource(final String value) {
		this.name = value;
	}

	/**
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return List String
	 */
	public static List<String> valuesAsStringList() {
		// Lists the cfg names "EText" and "OCR", not the constant names.
		List<String> enumValues = new ArrayList<String>(2);
		for (OcrTextSource value : values()) {
			enumValues.add(value.getName());
		}
		return enumValues;
	}

	/**
	 * API to convert from String to Enum. Defaults to {@link #OCR} when no name matches.
	 * 
	 * @param value {@link String}
	 * @return {@link OcrTextSource}
	 */
	public static OcrTextSource convertStringValue(final String value) {
		// Starts at OCR, so null or unmatched input returns OCR, never null.
		OcrTextSource result = OcrTextSource.OCR;
		for (OcrTextSource indValue : values()) {
			// Case-insensitive, so "etext" gives ETEXT.
			if (indValue.getName().equalsIgnoreCase(value)) {
				result = indValue;
				break;
			}
		}
		return result;
	}
}
