package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO PointCoordinate transferred between the screens and the server.
 */
public class PointCoordinate implements IsSerializable {

	/**
	 * xCoordinate.
	 */
	private int xCoordinate;

	/**
	 * yCoordinate.
	 */
	private int yCoordinate;

	/**
	 * @return the xCoordinate.
	 */
	public int getxCoordinate() {
		return xCoordinate;
	}

	/**
	 * @param xCoordinate the xCoordinate to set.
	 */
	public void setxCoordinate(final int value) {
		this.xCoordinate = value;
	}

	/**
	 * @return the yCoordinate.
	 */
	public int getyCoordinate() {
		return yCoordinate;
	}

	/**
	 * @param yCoordinate the yCoordinate to set.
	 */
	public void setyCoordinate(final int value) {
		this.yCoordinate = value;
	}
}
