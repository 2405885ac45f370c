package com.telrinex.dcma.sdk.machinelearning.extraction.model;

/**
 * Offset Point.
 * 
 */
public enum OffsetPoint {

	/**
	 * Mid point.
	 */
	MID_POINT,

	/**
	 * Boundary point.
	 */
	BOUNDARY_POINT;

}
