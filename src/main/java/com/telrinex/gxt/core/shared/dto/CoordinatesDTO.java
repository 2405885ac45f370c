package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.math.BigInteger;

/**
 * DTO of Coordinates transferred between the screens and the server.
 */
public class CoordinatesDTO implements IsSerializable {

	/**
	 * x0.
	 */
	private BigInteger x0;

	/**
	 * y0.
	 */
	private BigInteger y0;

	/**
	 * x1.
	 */
	private BigInteger x1;

	/**
	 * y1.
	 */
	private BigInteger y1;

	/**
	 * @return the x0.
	 */
	public BigInteger getX0() {
		return x0;
	}

	/**
	 * @param x0 the x0 to set.
	 */
	public void setX0(final BigInteger value) {
		// The setters store any value, null included. Nothing keeps x0 at or below x1, or y0 at or
		// below y1, and BigInteger leaves the values unbounded.
		this.x0 = value;
	}

	/**
	 * @return the y0.
	 */
	public BigInteger getY0() {
		return y0;
	}

	/**
	 * @param y0 the y0 to set.
	 */
	public void setY0(final BigInteger value) {
		this.y0 = value;
	}

	/**
	 * @return the x1.
	 */
	public BigInteger getX1() {
		return x1;
	}

	/**
	 * @param x1 the x1 to set.
	 */
	public void setX1(final BigInteger value) {
		this.x1 = value;
	}

	/**
	 * @return the y1.
	 */
	public BigInteger getY1() {
		return y1;
	}

	/**
	 * @param y1 the y1 to set.
	 */
	public void setY1(final BigInteger value) {
		this.y1 = value;
	}
}
