/*
 * Maps each file kind to its name suffix, and two static checks test names against the TIF, TIFF
 * and PDF suffixes.
 */
package com.telrinex.gxt.core.shared.dto;

/**
 * Enum holding file types which can exist in Telrinex.
 * 
 *
 */
public enum FileType {

	/**
	 * JPDL and HOCR_XML hold multi-part suffixes, so getExtensionWithDot gives ".jpdl.xml" and
	 * "._HOCR.xml".
	 */
	PNG("png"), TIFF("tiff"), XML("xml"), PDF("pdf"), DOC("doc"), XLS("xls"), PPT(
			"ppt"), DOCX("docx"), XLSX("xlsx"), PPTX("pptx"), TIF("tif"), TXT("txt"), HTML(
			"html"), ODT("odt"), SER("ser"), ZIP("zip"), JPDL("jpdl.xml"), JAR(
			"jar"), JAVA("java"), DIR("dir"), MM("mm"), IMG("img"), OTHER("othr"), PROPERTIES(
			"properties"), HOCR_XML("_HOCR.xml"), RS_BATCH("rsbatch"), BD(
			"bd"), RSP("rsp"), CSV("csv"), JPG("jpg"), ZON("zon"), PO("po"), JSON("json");

	private String extension;

	private FileType(final String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}

	public String getExtensionWithDot() {
		return "." + extension;
	}
	
	/**
	 * Case-sensitive: "scan.tif" passes and "scan.TIF" fails; a null name throws
	 * NullPointerException.
	 */
	public static boolean isValidFileName(final String fileName) {
		return fileName.endsWith(TIF.getExtensionWithDot()) || fileName.endsWith(TIFF.getExtensionWithDot()) || fileName.endsWith(PDF.getExtensionWithDot());
	} 
	
	/**
	 * Returns the name unchanged if it ends in ".tif" or ".tiff", otherwise the empty string,
	 * including for null.
	 */
	public static String validTifFile(final String fileName) {
		String result = "";
		if(null != fileName && (fileName.endsWith(TIF.getExtensionWithDot()) || fileName.endsWith(TIFF.getExtensionWithDot())))
		{
			result = fileName;
		}
		return result;
	}

}
