package com.telrinex.dcma.dbexport.constant;

/**
 * What a database export map exports: the document level fields of a document, or the rows of one of its data tables.
 */
public enum ExportType {

	/**
	 * A DLF map is built per document type. A TABLE map is built per data table and is keyed by a
	 * TableExportKey.
	 */
	DLF, TABLE;
}
