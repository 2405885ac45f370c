package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO PointCoordinate transferred between the screens and the server.
 */
public class PointCoordinate implements IsSerializable {

	/**
	 * xCoordinate.
	 */
	private Integer xCoordinate;

	/**
	 * yCoordinate.
	 */
	private Integer yCoordinate;

	/**
	 * Both coordinates stay null until set. GWT RPC needs this no-argument constructor to rebuild
	 * the object.
	 */
	public PointCoordinate() {
	}

	/**
	 * @param xCoordinate the xCoordinate.
	 * @param yCoordinate the yCoordinate.
	 */
	public PointCoordinate(final int xCoordinate, final int yCoordinate) {
		this.xCoordinate = xCoordinate;
		this.yCoordinate = yCoordinate;
	}

	/**
	 * @return the xCoordinate.
	 */
	public Integer getxCoordinate() {
		// This is null when the no-argument constructor was used, and unboxing it to int then
		// throws NullPointerException.
		return xCoordinate;
	}

	/**
	 * @param xCoordinate the xCoordinate to set.
	 */
	public void setxCoordinate(final Integer value) {
		this.xCoordinate = value;
	}

	/**
	 * @return the yCoordinate.
	 */
	public Integer getyCoordinate() {
		return yCoordinate;
	}

	/**
	 * @param yCoordinate the yCoordinate to set.
	 */
	public void setyCoordinate(final Integer value) {
		this.yCoordinate = value;
	}
}
