package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO TableExtractionAPIModel transferred between the screens and the server.
 */
public class TableExtractionAPIModel implements IsSerializable {

	/**
	 * coordinateHeaderComb.
	 */
	private String coordinateHeaderComb;

	/**
	 * headerRegexComb.
	 */
	private String headerRegexComb;

	/**
	 * columnCoordinates.
	 */
	private boolean columnCoordinates;

	/**
	 * columnHeader.
	 */
	private boolean columnHeader;

	/**
	 * regexExtraction.
	 */
	private boolean regexExtraction;

	/**
	 * @return the coordinateHeaderComb.
	 */
	public String getCoordinateHeaderComb() {
		// Null until set; the setter below stores any string as given and does not check it
		// against the columnCoordinates or columnHeader flags.
		return coordinateHeaderComb;
	}

	/**
	 * @param coordinateHeaderComb the coordinateHeaderComb to set.
	 */
	public void setCoordinateHeaderComb(final String value) {
		this.coordinateHeaderComb = value;
	}

	/**
	 * @return the headerRegexComb.
	 */
	public String getHeaderRegexComb() {
		return headerRegexComb;
	}

	/**
	 * @param headerRegexComb the headerRegexComb to set.
	 */
	public void setHeaderRegexComb(final String value) {
		this.headerRegexComb = value;
	}

	/**
	 * @return the columnCoordinates.
	 */
	public boolean isColumnCoordinates() {
		// The three flags are plain booleans, false on a fresh instance, and nothing in this class
		// keeps them mutually exclusive or in step with the combination strings.
		return columnCoordinates;
	}

	/**
	 * @param columnCoordinates the columnCoordinates to set.
	 */
	public void setColumnCoordinates(final boolean value) {
		this.columnCoordinates = value;
	}

	/**
	 * @return the columnHeader.
	 */
	public boolean isColumnHeader() {
		return columnHeader;
	}

	/**
	 * @param columnHeader the columnHeader to set.
	 */
	public void setColumnHeader(final boolean value) {
		this.columnHeader = value;
	}

	/**
	 * @return the regexExtraction.
	 */
	public boolean isRegexExtraction() {
		return regexExtraction;
	}

	/**
	 * @param regexExtraction the regexExtraction to set.
	 */
	public void setRegexExtraction(final boolean value) {
		this.regexExtraction = value;
	}
}
