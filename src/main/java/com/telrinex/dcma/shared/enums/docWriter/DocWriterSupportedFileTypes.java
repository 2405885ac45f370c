/*
 * Holds the file extensions accepted for document writing and exposes them as a list, as one
 * space-joined string, or through a case-insensitive membership check against extensions stored
 * without a leading dot.
 */
package com.telrinex.dcma.shared.enums.docWriter;

import com.telrinex.dcma.shared.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public enum DocWriterSupportedFileTypes {

	HL7("hl7"), CSV("csv"), XML("xml"), TXT("txt"), JSON("json"), HTML("html"), DAT("dat");

	private String extName;

	DocWriterSupportedFileTypes(final String extName) {
		this.extName = extName;
	}

	public String getExtName() {
		return extName;
	}

	public static List<String> getSupportedExtsList() {
		final List<String> extNames = new ArrayList<String>(7);
		for (final DocWriterSupportedFileTypes fileType : DocWriterSupportedFileTypes.values()) {
			extNames.add(fileType.getExtName());
		}
		return extNames;
	}

	/**
	 * Joins the extensions in declaration order through StringUtils.concatenate with a space
	 * separator, starting from an empty string.
	 */
	public static String getSupportedExtsString() {
		String result = "";
		for (final DocWriterSupportedFileTypes fileType : DocWriterSupportedFileTypes.values()) {
			result = StringUtils.concatenate(result, fileType.getExtName(), " ");
		}
		return result;
	}

	/**
	 * Null or empty input returns false; "CSV" matches CSV, while ".csv" matches nothing because
	 * stored names carry no dot.
	 */
	public static boolean isFileTypeSupported(final String extension) {
		boolean found = false;
		if (!StringUtils.isNullOrEmpty(extension)) {
			for (final DocWriterSupportedFileTypes fileType : DocWriterSupportedFileTypes.values()) {
				if (fileType.getExtName().equalsIgnoreCase(extension)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

}
