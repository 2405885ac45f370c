package com.telrinex.dcma.util;

/**
 * Enum holding the file types the application reads and writes, with their extensions.
 * 
 */
public enum FileType {

	/**
	 * Extensions are stored without the leading dot. JPDL and HOCR_XML hold compound ones, and OTHER maps to "othr".
	 */
	PNG("png"), TIFF("tiff"), XML("xml"), PDF("pdf"), DOC("doc"), XLS("xls"), PPT("ppt"), DOCX("docx"), XLSX("xlsx"), PPTX(
			"pptx"), TIF("tif"), TXT("txt"), HTML("html"), ODT("odt"), SER("ser"), ZIP("zip"), JPDL("jpdl.xml"), JAR("jar"), JAVA(
			"java"), DIR("dir"), MM("mm"), IMG("img"), OTHER("othr"), PROPERTIES("properties"), HOCR_XML("_HOCR.xml"), RS_BATCH(
			"rsbatch"), BD("bd"), RSP("rsp"), CSV("csv"), JPG("jpg"), ZON("zon"), PO("po"), JSON("json");

	/**
	 * Extension without the leading dot.
	 */
	private String extension;

	private FileType(final String extension) {
		this.extension = extension;
	}

	/**
	 * @return {@link String} the extension without the leading dot
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * @return {@link String} the extension with a leading dot: PDF gives ".pdf"
	 */
	public String getExtensionWithDot() {
		// Compound extensions get the dot too: JPDL gives ".jpdl.xml" and HOCR_XML gives
		// "._HOCR.xml", which "p1_HOCR.xml" does not end with.
		return "." + extension;
	}

	/**
	 * @param fileName {@link String}
	 * @return boolean true for a name ending in .tif, .tiff or .pdf (case-sensitive)
	 */
	public static boolean isValidFileName(final String fileName) {
		// Unlike the checks below, this one is case-sensitive: "a.TIF" and "a.PDF" are rejected.
		return null != fileName
				&& (fileName.endsWith(TIF.getExtensionWithDot()) || fileName.endsWith(TIFF.getExtensionWithDot()) || fileName
						.endsWith(PDF.getExtensionWithDot()));
	}

	/**
	 * @param fileName {@link String}
	 * @return boolean true for a name ending in .zip, in any case
	 */
	public static boolean isValidZipFileName(final String fileName) {
		return hasExtension(fileName, ZIP);
	}

	/**
	 * @param fileName {@link String}
	 * @return boolean true for a name ending in .txt, in any case
	 */
	public static boolean isValidTextFileName(final String fileName) {
		return hasExtension(fileName, TXT);
	}

	/**
	 * @param fileName {@link String}
	 * @return boolean true for a name ending in .properties, in any case
	 */
	public static boolean isValidPropertiesFileName(final String fileName) {
		return hasExtension(fileName, PROPERTIES);
	}

	private static boolean hasExtension(final String fileName, final FileType fileType) {
		// Both sides are lowercased, so "A.ZIP" passes; a null name never does.
		return null != fileName && fileName.toLowerCase().endsWith(fileType.getExtensionWithDot().toLowerCase());
	}
}
