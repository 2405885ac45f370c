package com.telrinex.dcma.shared.enums;

import com.telrinex.dcma.shared.util.StringUtils;

/**
 * This is the enum which contains all the file types supported by the application.
 * 
 * 
 */
public enum SupportedUploadFileTypes {

	/**
	 * TIFF file type
	 */
	TIFF("TIFF", "image/tiff"),

	/**
	 * TIF file type
	 */
	TIF("TIF", "image/tif"),

	/**
	 * PDF file type
	 */
	PDF("PDF", "application/pdf"),

	/**
	 * ODT file type
	 */
	ODT("ODT", "application/vnd.oasis.opendocument.text"),

	/**
	 * ODS file type
	 */
	ODS("ODS", "application/vnd.oasis.opendocument.spreadsheet"),

	/**
	 * ODP file type
	 */
	ODP("ODP", "application/vnd.oasis.opendocument.presentation"),

	/**
	 * ODG file type
	 */
	ODG("ODG", "application/vnd.oasis.opendocument.graphics"),

	/**
	 * ODF file type
	 */
	ODF("ODF", "application/vnd.oasis.opendocument.formula"),

	/**
	 * SXW file type
	 */
	SXW("SXW", "application/vnd.sun.xml.writer"),

	/**
	 * SXI file type
	 */
	SXI("SXI", "application/vnd.sun.xml.impress"),

	/**
	 * SXC file type
	 */
	SXC("SXC", "application/vnd.sun.xml.calc"),

	/**
	 * SXD file type
	 */
	SXD("SXD", "application/vnd.sun.xml.draw"),

	/**
	 * HTML file type
	 */
	HTML("HTML", "text/html"),

	/**
	 * HTM file type
	 */
	HTM("HTM", "text/html"),

	/**
	 * XLS file type
	 */
	XLS("XLS", "application/vnd.ms-excel"),

	/**
	 * XLSX file type
	 */
	XLSX("XLSX", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),

	/**
	 * PPT file type
	 */
	PPT("PPT", "application/vnd.ms-powerpoint"),

	/**
	 * PPTX file type
	 */
	PPTX("PPTX", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),

	/**
	 * DOC file type
	 */
	DOC("DOC", "application/msword"),

	/**
	 * DOCX file type
	 */
	DOCX("DOCX", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),

	/**
	 * RTF file type
	 */
	RTF("RTF", "application/rtf"),

	/**
	 * TXT file type
	 */
	TXT("TXT", "text/plain"),

	/**
	 * WPD file type
	 */
	WPD("WPD", "application/vnd.wordperfect"),

	/**
	 * PSD file type
	 */
	PSD("PSD", "image/vnd.adobe.photoshop"),

	/**
	 * BMP file type
	 */
	BMP("BMP", "image/bmp"),

	/**
	 * GIF file type
	 */
	GIF("GIF", "image/gif"),

	/**
	 * JPEG file type
	 */
	JPEG("JPEG", "image/jpeg"),

	/**
	 * JPG file type
	 */
	JPG("JPG", "image/jpeg"),

	/**
	 * PNG file type
	 */
	PNG("PNG", "image/png"),

	/**
	 * ZIP file type
	 */
	ZIP("ZIP", "application/zip");

	/**
	 * Extensions are uppercase with no dot. Some MIME types are shared: HTML and HTM, JPEG and
	 * JPG.
	 */
	private String extension;
	private String mimeType;

	private SupportedUploadFileTypes(String extension, String mimeType) {
		this.extension = extension;
		this.mimeType = mimeType;
	}

	/**
	 * Null or empty input gives false before the loop. The match is case-insensitive, so "pdf"
	 * counts as supported but ".pdf" does not.
	 */
	public static boolean isFileSupported(final String fileExtension) {
		boolean isSupported = false;
		if (!StringUtils.isNullOrEmpty(fileExtension)) {
			SupportedUploadFileTypes[] values = values();
			for (SupportedUploadFileTypes uploadFileType : values) {
				if (fileExtension.equalsIgnoreCase(uploadFileType.getExtension())) {
					isSupported = true;
					break;
				}
			}
		}
		return isSupported;
	}

	/**
	 * fileExtension must be non-null because equalsIgnoreCase is called on it directly. An
	 * unmatched extension returns null.
	 */
	public static String getMimeType(String fileExtension) {
		String mimeType = null;
		SupportedUploadFileTypes[] values = values();
		for (SupportedUploadFileTypes uploadFileType : values) {
			// The first match in declaration order wins. TIF gives "image/tif" and TIFF gives
			// "image/tiff".
			if (fileExtension.equalsIgnoreCase(uploadFileType.getExtension())) {
				mimeType = uploadFileType.getMimeType();
				break;
			}
		}
		return mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	private SupportedUploadFileTypes(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}
}
