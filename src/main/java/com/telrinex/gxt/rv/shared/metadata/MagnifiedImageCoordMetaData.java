/*
 * Carries an image's start point and two size pairs, plain and natural, across GWT RPC; each value
 * is only stored and returned, and nothing is derived or checked.
 */
package com.telrinex.gxt.rv.shared.metadata;

import com.telrinex.gxt.core.shared.dto.PointCoordinate;
import com.google.gwt.user.client.rpc.IsSerializable;

public class MagnifiedImageCoordMetaData implements IsSerializable {

	private PointCoordinate imageStartPoint;
	private int imageHeight;
	private int imageWidth;
	private int imageNaturalHeight;
	private int imageNaturalWidth;

	
	/**
	 * GWT serialization needs this public no-argument constructor; until setters run, the start
	 * point is null and every size is 0.
	 */
	public MagnifiedImageCoordMetaData() {
	}
	
	public PointCoordinate getImageStartPoint() {
		return imageStartPoint;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageNaturalHeight() {
		return imageNaturalHeight;
	}

	public int getImageNaturalWidth() {
		return imageNaturalWidth;
	}

	/**
	 * Stores the given reference itself, not a copy, and null is accepted.
	 */
	public void setImageStartPoint(PointCoordinate imageStartPoint) {
		this.imageStartPoint = imageStartPoint;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setImageNaturalHeight(int imageNaturalHeight) {
		this.imageNaturalHeight = imageNaturalHeight;
	}

	public void setImageNaturalWidth(int imageNaturalWidth) {
		this.imageNaturalWidth = imageNaturalWidth;
	}

}
