/*
 * Value form of CoordinateDto's box corners (x0, y0) and (x1, y1). Field-based equals and hashCode
 * let it serve as a map key or set element, and it adds center, size and area helpers plus int
 * views of each value.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.CoordinateDto;
import com.telrinex.dcma.sdk.textanalyzer.util.Validator;

/**
 * Extends CoordinateDto with some utility methods and overrides hashcode/equals.
 */
public class Coordinate extends CoordinateDto {

	private static final long serialVersionUID = 8403335278752848842L;

	/**
	 * Rejects null with IllegalArgumentException, then copies the four corner values.
	 */
	public Coordinate(CoordinateDto coordinateDto) {
		Validator.notNull(coordinateDto, "Coordinate cannot be null.");
		this.x0 = coordinateDto.getX0();
		this.y0 = coordinateDto.getY0();
		this.x1 = coordinateDto.getX1();
		this.y1 = coordinateDto.getY1();
	}

	public Coordinate(long x0, long y0, long x1, long y1) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Each corner is narrowed to int before mixing; for (1, 2, 3, 4) the hash is 6496457.
		final int prime = 31;
		int hash = 7;
		hash = prime * hash + (int) getX0();
		hash = prime * hash + (int) getY0();
		hash = prime * hash + (int) getX1();
		hash = prime * hash + (int) getY1();
		return hash;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if (this == obj) {
			equals = true;
		} else if (obj instanceof Coordinate) {
			Coordinate coordinateObject = (Coordinate) obj;
			equals = this.x0 == coordinateObject.x0 && this.x1 == coordinateObject.x1 && this.y0 == coordinateObject.y0
					&& this.y1 == coordinateObject.y1;
		}
		return equals;
	}

	/**
	 * Returns mid-point of x0 and x1.
	 */
	public long getCenterPointX() {
		// Long division truncates, so x0 = 3 and x1 = 6 give 4.
		return ((x0 + x1) / 2);
	}

	/**
	 * Returns mid-point of y0 and y1
	 */
	public long getCenterPointY() {
		return ((y0 + y1) / 2);
	}

	public long getBoundedRectWidth() {
		// This is negative when x1 is less than x0, since no ordering of corners is enforced.
		return x1 - x0;
	}

	public long getBoundedRectHeight() {
		return y1 - y0;
	}

	public int getX0IntValue() {
		return (int) x0;
	}

	public int getY0IntValue() {
		return (int) y0;
	}

	public int getX1IntValue() {
		return (int) x1;
	}

	public int getY1IntValue() {
		return (int) y1;
	}

	public int getCenterPointXIntValue() {
		return (int) getCenterPointX();
	}

	public int getCenterPointYIntValue() {
		return (int) getCenterPointY();
	}

	public long getBoundedRectArea() {
		return getBoundedRectWidth() * getBoundedRectHeight();
	}

}
