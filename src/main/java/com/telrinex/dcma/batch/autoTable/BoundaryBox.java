package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A rectangle on the page image, in pixels.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BoundaryBox {

	/**
	 * Integer rather than int, so a missing corner stays null and is left out of the JSON instead
	 * of reading as 0.
	 */
	@JsonProperty("x0")
	private Integer x0;

	@JsonProperty("y0")
	private Integer y0;

	@JsonProperty("x1")
	private Integer x1;

	@JsonProperty("y1")
	private Integer y1;

	public Integer getX0() {
		return x0;
	}

	public void setX0(final Integer x0) {
		this.x0 = x0;
	}

	public Integer getY0() {
		return y0;
	}

	public void setY0(final Integer y0) {
		this.y0 = y0;
	}

	public Integer getX1() {
		return x1;
	}

	public void setX1(final Integer x1) {
		this.x1 = x1;
	}

	public Integer getY1() {
		return y1;
	}

	public void setY1(final Integer y1) {
		this.y1 = y1;
	}
}
