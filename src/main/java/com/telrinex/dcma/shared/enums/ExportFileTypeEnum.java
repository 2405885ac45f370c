package com.telrinex.dcma.shared.enums;

import com.telrinex.dcma.shared.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ExportFileTypeEnum contains the file types supported by the engine.
 * 
 * 
 */
public enum ExportFileTypeEnum {

	/**
	 * PDF file
	 */
	PDF("PDF"),
	/**
	 * TIFF file
	 */
	TIFF("TIFF"),
	/**
	 * PDF and TIFF both the file
	 */
	PDF_TIFF("PDF + TIFF");
	
	/**
	 * PDF_TIFF displays as "PDF + TIFF", not as its constant name.
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The display name of the file type.
	 */
	private String displayName;

	/**
	 * This is the constructor of the class.
	 * 
	 * @param text String
	 */
	private ExportFileTypeEnum(final String text) {
		this.displayName = text;
	}

	/**
	 * Returns the list of display names of all the export file types.
	 */
	public static List<String> getImageExtsList() {
		ExportFileTypeEnum[] imageTypes = values();
		// Capacity 3 equals the current constant count; more constants only make the list grow.
		List<String> imageTypeList = new ArrayList<String>(3);

		for (ExportFileTypeEnum imageType : imageTypes) {
			imageTypeList.add(imageType.getDisplayName());
		}
		return imageTypeList;
	}

	/**
	 * API to get the ExportFileTypeEnum.
	 * 
	 * @param displayName {@link String}
	 * @return ExportFileTypeEnum
	 */
	public static ExportFileTypeEnum getExportFileType(final String displayName) {
		ExportFileTypeEnum result = null;
		// Input that fails StringUtils.isNotNullAndEmpty returns null without scanning.
		if (StringUtils.isNotNullAndEmpty(displayName)) {
			for (ExportFileTypeEnum exportFileType : ExportFileTypeEnum.values()) {
				// Case-insensitive match on the display name, so "pdf + tiff" gives PDF_TIFF but
				// "PDF_TIFF" gives null.
				if (exportFileType.getDisplayName().equalsIgnoreCase(displayName)) {
					result = exportFileType;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * API to get the displayName for the {@link ExportFileTypeEnum}.
	 * 
	 * @param exportFileType {@link ExportFileTypeEnum}
	 * @return the display name for the {@link ExportFileTypeEnum}
	 */
	public static String getDisplayName(final ExportFileTypeEnum exportFileType) {
		// A null argument maps to "" rather than throwing.
		return null == exportFileType ? "" : exportFileType.getDisplayName();
	}
}
