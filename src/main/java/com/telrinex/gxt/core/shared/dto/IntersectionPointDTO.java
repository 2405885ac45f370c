/*
 * Describes one matched point: a header, a neighbour and a value, each with its own coordinates,
 * plus a colour code, a confidence and the input file it came from. The fields mirror the JSON
 * shape in the block comment below. Through Selectable, a grid selection model can toggle selected
 * for each row, and isNew always reports false.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

public class IntersectionPointDTO implements IsSerializable, Selectable {

	/*
	 *     {
	 *         "header" : "HeaderName",
	 *         "headerCoordinates" : { "x", "y", "h", "w"},
	 *         "neighbour" : "neighbour",
	 *         "neighbourCoordinates" : { "x", "y", "h", "w"},
	 *         "value" : "Value",
	 *         "valueCoordinates" : { "x", "y", "h", "w"},
	 *         "colorCode" : "colorcode",
	 *         "confidence" : "confidence",
	 *         "inputFileName" : "inputFileName"
	 *     }
	 */

	private float confidence;
	private String header;
	private String neighbour;
	private String value;
	/**
	 * The three coordinate fields are independent of each other, and each stays null until its own
	 * setter runs.
	 */
	private CoordinatesDTO neighbourCoordinates;
	private CoordinatesDTO valueCoordinates;
	private CoordinatesDTO headerCoordinates;
	/**
	 * Held as an opaque string; nothing here checks its format.
	 */
	private String colorCode;
	private String inputFileName;

	// necessary for selection model
	private boolean selected;
	// identifier assigned to each row
	private String identifier;

	/**
	 * This row identifier is not part of the JSON shape above and is set only through this setter.
	 */
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public float getConfidence() {
		return confidence;
	}

	public void setConfidence(final float confidence) {
		this.confidence = confidence;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
	
	public CoordinatesDTO getNeighbourCoordinates() {
		return neighbourCoordinates;
	}

	public void setNeighbourCoordinates(CoordinatesDTO neighbourCoordinates) {
		this.neighbourCoordinates = neighbourCoordinates;
	}

	public String getInputFileName() {
		return inputFileName;
	}

	public void setInputFileName(final String inputFileName) {
		this.inputFileName = inputFileName;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	/**
	 * Always false, so every point reports itself as existing whatever its other fields hold.
	 */
	@Override
	public boolean isNew() {
		return false;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(final String header) {
		this.header = header;
	}

	public CoordinatesDTO getHeaderCoordinates() {
		return headerCoordinates;
	}

	public void setHeaderCoordinates(final CoordinatesDTO headerCoordinates) {
		this.headerCoordinates = headerCoordinates;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(final String colorCode) {
		this.colorCode = colorCode;
	}

	public String getNeighbour() {
		return neighbour;
	}

	public void setNeighbour(final String neighbour) {
		this.neighbour = neighbour;
	}

	public CoordinatesDTO getValueCoordinates() {
		return valueCoordinates;
	}

	public void setValueCoordinates(final CoordinatesDTO valueCoordinates) {
		this.valueCoordinates = valueCoordinates;
	}
}
