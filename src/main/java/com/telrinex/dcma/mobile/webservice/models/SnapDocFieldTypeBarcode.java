package com.telrinex.dcma.mobile.webservice.models;

import java.io.Serializable;

/**
 * Barcode details of a field type.
 * 
 * 
 */

public class SnapDocFieldTypeBarcode implements Serializable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String identifier;

	private Double x0Coord;

	private Double y0Coord;

	private Double x1Coord;

	private Double y1Coord;

	/**
	 * Gets the identifier.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets the x0Coord.
	 * 
	 * @return the x0Coord
	 */
	public Double getX0Coord() {
		return x0Coord;
	}

	/**
	 * Sets the x0Coord.
	 * 
	 * @param x0Coord the x0Coord to set
	 */
	public void setX0Coord(final Double x0Coord) {
		this.x0Coord = x0Coord;
	}

	/**
	 * Gets the y0Coord.
	 * 
	 * @return the y0Coord
	 */
	public Double getY0Coord() {
		return y0Coord;
	}

	/**
	 * Sets the y0Coord.
	 * 
	 * @param y0Coord the y0Coord to set
	 */
	public void setY0Coord(final Double y0Coord) {
		this.y0Coord = y0Coord;
	}

	/**
	 * Gets the x1Coord.
	 * 
	 * @return the x1Coord
	 */
	public Double getX1Coord() {
		return x1Coord;
	}

	/**
	 * Sets the x1Coord.
	 * 
	 * @param x1Coord the x1Coord to set
	 */
	public void setX1Coord(final Double x1Coord) {
		this.x1Coord = x1Coord;
	}

	/**
	 * Gets the y1Coord.
	 * 
	 * @return the y1Coord
	 */
	public Double getY1Coord() {
		return y1Coord;
	}

	/**
	 * Sets the y1Coord.
	 * 
	 * @param y1Coord the y1Coord to set
	 */
	public void setY1Coord(final Double y1Coord) {
		this.y1Coord = y1Coord;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the id to set
	 */
	public void setId(final Long id) {
		this.id = id;
	}

}
