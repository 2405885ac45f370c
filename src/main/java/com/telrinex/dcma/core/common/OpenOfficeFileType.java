package com.telrinex.dcma.core.common;

/**
 * Office documents the Open Office converter takes.
 */
public enum OpenOfficeFileType {

	/**
	 * ODS has no FileType counterpart, so these names do not map one to one onto FileType.
	 */
	DOC, DOCX, ODT, XLS, XLSX, ODS;
}
