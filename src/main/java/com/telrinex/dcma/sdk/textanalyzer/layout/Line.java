package com.telrinex.dcma.sdk.textanalyzer.layout;

import java.io.Serializable;

/**
 * Class to define straight line or can say vector.
 * 
 */
public class Line implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * x coordinate of starting point
	 */
	protected int x0;

	/**
	 * y coordinate of starting point
	 */
	protected int y0;

	/**
	 * x coordinate of ending point
	 */
	protected int x1;

	/**
	 * y coordinate of ending point
	 */
	protected int y1;

	public int getX0() {
		return x0;
	}

	public void setX0(int x0) {
		this.x0 = x0;
	}

	public int getY0() {
		return y0;
	}

	public void setY0(int y0) {
		this.y0 = y0;
	}

	public int getX1() {
		return x1;
	}

	public void setX1(int x1) {
		this.x1 = x1;
	}

	public int getY1() {
		return y1;
	}

	public void setY1(int y1) {
		this.y1 = y1;
	}

	/**
	 * @return Euclidean distance between starting and ending point of the line.
	 */
	public double getLength() {
		// Products are computed in int before widening, so very large coordinate differences can
		// overflow.
		final int horizontalDistance = x1 - x0;
		final int verticalDistance = y1 - y0;
		return Math.sqrt((double) (horizontalDistance * horizontalDistance) + verticalDistance * verticalDistance);
	}

	/**
	 * Uses the same four fields as equals, so equal lines always hash equally.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + x0;
		result = prime * result + x1;
		result = prime * result + y0;
		result = prime * result + y1;
		return result;
	}

	/**
	 * Only points are compared when equals is checked.<br>
	 * 
	 * <pre>
	 * (x0, y0) == (x0', y0') and (x1, y1) == (x1', y1').
	 * </pre>
	 * */
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof Line) {
			Line lineToCompareWith = (Line) obj;
			if (lineToCompareWith.x0 == this.x0 && lineToCompareWith.y0 == this.y0 && lineToCompareWith.x1 == this.x1
					&& lineToCompareWith.y1 == this.y1) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public String toString() {
		// Prints the x values together and then the y values, not as (x0,y0)-(x1,y1) points.
		return "(" + x0 + "," + x1 + ")---------- " + "(" + y0 + "," + y1 + ")";
	}

}
