package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * BoxExportFileTypeEnum contains the file types supported for export.
 * 
 * 
 */
public enum BoxExportFileTypeEnum {

	/**
	 * PDF file
	 */
	PDF,
	/**
	 * TIFF file
	 */
	TIFF,
	/**
	 * PDF and TIFF both the file
	 */
	PDF_TIFF;

	/**
	 * @return List of string containing values of the enum
	 */
	public static List<String> valuesAsStringList() {
		// Builds a new list of constant names in declaration order: PDF, TIFF, PDF_TIFF.
		List<String> enumValues = new ArrayList<String>();
		for (BoxExportFileTypeEnum value : values()) {
			enumValues.add(value.toString());
		}
		return enumValues;
	}
}
