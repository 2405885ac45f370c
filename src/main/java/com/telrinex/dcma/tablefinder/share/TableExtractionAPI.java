package com.telrinex.dcma.tablefinder.share;

/**
 * The Class TableExtractionAPI holds the table extraction API and its validation flags.
 * 
 */
public class TableExtractionAPI {

	/** The tableExtractionAPI. */
	private String tableExtractionAPI;

	/** The regex validation required. */
	private boolean regexValidationRequired = false;

	/** The col header validation required. */
	private boolean colHeaderValidationRequired = false;

	/** The col coord validation required. */
	private boolean colCoordValidationRequired = false;

	public String getTableExtractionAPI() {
		return tableExtractionAPI;
	}

	public void setTableExtractionAPI(String tableExtractionAPI) {
		this.tableExtractionAPI = tableExtractionAPI;
	}

	public boolean isColCoordValidationRequired() {
		return colCoordValidationRequired;
	}

	public void setColCoordValidationRequired(boolean colCoordValidationRequired) {
		this.colCoordValidationRequired = colCoordValidationRequired;
	}

	public boolean isRegexValidationRequired() {
		return regexValidationRequired;
	}

	public void setRegexValidationRequired(boolean regexValidationRequired) {
		this.regexValidationRequired = regexValidationRequired;
	}

	public boolean isColHeaderValidationRequired() {
		return colHeaderValidationRequired;
	}

	public void setColHeaderValidationRequired(boolean colHeaderValidationRequired) {
		this.colHeaderValidationRequired = colHeaderValidationRequired;
	}

	

}
