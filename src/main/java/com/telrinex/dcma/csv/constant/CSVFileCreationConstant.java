package com.telrinex.dcma.csv.constant;

/**
 * Constants of the CSV file creation plug-in.
 */
public enum CSVFileCreationConstant {

	/** Name of the plug-in. */
	CSV_FILE_CREATION_PLUGIN("CSV_FILE_CREATION_PLUGIN"),
	/** Extension of the files written. */
	CSV_EXTENSION(".CSV"),
	/** Column holding the document identifier. */
	DOC_ID("Document ID"),
	/** Character put in place of characters not allowed in file names. */
	REPLACE_CHAR("_"),
	/** Date format used when a date token names none. */
	STATIC_DATE_FORMAT("MMddyyyy"),
	/** Time format used when a time token names none. */
	STATIC_TIME_FORMAT("HHmmss");

	/** Count of exports that found no documents. */
	public static int counter;

	private final String id;

	private CSVFileCreationConstant(final String id) {
		this.id = id;
	}

	/**
	 * The value of DOC_ID is the header of the first column WriteToCSVFile writes, so changing it
	 * renames that column in every file written.
	 */
	public String getId() {
		return id;
	}
}
