/*
 * Holds four boxed Integer values named x0, x1, y0 and y1 for the Gemini data types below, which
 * reach it through their Coordinates property; any of the four may be null, and toString prints a
 * null one as "null".
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO class for coordinate of the KVPairs extracted from gemini.
 */
public class GeminiCoordinateDTO implements IsSerializable {

	private Integer x0;

	private Integer x1;

	private Integer y0;

	private Integer y1;

	public GeminiCoordinateDTO() {
		super();
	}

	/**
	 * Arguments go in the order x0, x1, y0, y1, so both x values come before both y values.
	 */
	public GeminiCoordinateDTO(Integer x0, Integer x1, Integer y0, Integer y1) {
		this.x0 = x0;
		this.x1 = x1;
		this.y0 = y0;
		this.y1 = y1;
	}

	public Integer getX0() {
		return x0;
	}

	public void setX0(Integer newX0) {
		this.x0 = newX0;
	}

	public Integer getX1() {
		return x1;
	}

	public void setX1(Integer newX1) {
		this.x1 = newX1;
	}

	public Integer getY0() {
		return y0;
	}

	public void setY0(Integer newY0) {
		this.y0 = newY0;
	}

	public Integer getY1() {
		return y1;
	}

	public void setY1(Integer newY1) {
		this.y1 = newY1;
	}

	@Override
	public String toString() {
		return "GeminiCoordinateDTO{" + "x0=" + x0 + ", x1=" + x1 + ", y0=" + y0 + ", y1=" + y1 + '}';
	}
}
