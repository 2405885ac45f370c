package com.telrinex.dcma.crosssection.extraction.domain;

import com.telrinex.dcma.batch.schema.Coordinates;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * This is POJO class to store Intersection Point attributes while Cross section extraction module
 * 
 */
public class IntersectionPoint implements Comparable<IntersectionPoint> {

	/**
	 * xCoordinate.
	 */
	private BigInteger xCoordinate;

	/**
	 * yCoordinate.
	 */
	private BigInteger yCoordinate;

	/**
	 * lineData carrier origin of this point.
	 */
	private Range lineDataCarrierRange;

	/**
	 * Header for this point.
	 */
	private MidPointCoordinates header;

	/**
	 * neighbour of this point.
	 */
	private MidPointCoordinates neighbour;

	/**
	 * value of parent key to this intersection point.
	 */
	private String value;

	/**
	 * coordinates of value.
	 */
	private Coordinates valueCoordinates;

	/**
	 * confidence.
	 */
	private float confidence;

	public static boolean swapFlag = false;

	/**
	 * Instantiates a new intersection point.
	 */
	public IntersectionPoint() {
	}

	/**
	 * Shallow copy through the bean getters and setters: the range, header, neighbour and value
	 * coordinates objects end up shared with the source, not cloned. If BeanUtils throws, the
	 * exception is dropped and this point keeps whatever properties were copied before the
	 * failure.
	 */
	public IntersectionPoint(IntersectionPoint point) {
		try {
			BeanUtils.copyProperties(this, point);
		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		}
	}

	/**
	 * Gets the x coordinate.
	 * 
	 * @return x coordinate
	 */
	public BigInteger getxCoordinate() {
		return xCoordinate;
	}

	/**
	 * Sets the x coordinate.
	 * 
	 * @param xCoordinate the new x coordinate
	 */
	public void setxCoordinate(BigInteger xCoordinate) {
		this.xCoordinate = xCoordinate;
	}

	/**
	 * Gets the y coordinate.
	 * 
	 * @return y coordinate
	 */
	public BigInteger getyCoordinate() {
		return yCoordinate;
	}

	/**
	 * Sets the y coordinate.
	 * 
	 * @param yCoordinate the new y coordinate
	 */
	public void setyCoordinate(BigInteger yCoordinate) {
		this.yCoordinate = yCoordinate;
	}

	/**
	 * Gets the line data carrier range.
	 * 
	 * @return range
	 */
	public Range getLineDataCarrierRange() {
		return lineDataCarrierRange;
	}

	/**
	 * Sets the line data carrier range.
	 * 
	 * @param lineDataCarrierRange the new line data carrier range
	 */
	public void setLineDataCarrierRange(Range lineDataCarrierRange) {
		this.lineDataCarrierRange = lineDataCarrierRange;
	}

	/**
	 * Gets the header.
	 * 
	 * @return header
	 */
	public MidPointCoordinates getHeader() {
		return header;
	}

	/**
	 * Sets the header.
	 * 
	 * @param header the new header
	 */
	public void setHeader(MidPointCoordinates header) {
		this.header = header;
	}

	/**
	 * Gets the neighbour.
	 * 
	 * @return neighbour
	 */
	public MidPointCoordinates getNeighbour() {
		return neighbour;
	}

	/**
	 * Sets the neighbour.
	 * 
	 * @param neighbour the new neighbour
	 */
	public void setNeighbour(MidPointCoordinates neighbour) {
		this.neighbour = neighbour;
	}

	/**
	 * Gets the value.
	 * 
	 * @return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value coordinates.
	 * 
	 * @return value coordinates
	 */
	public Coordinates getValueCoordinates() {
		return valueCoordinates;
	}

	/**
	 * Sets the value coordinates.
	 * 
	 * @param valueCoordinates the new value coordinates
	 */
	public void setValueCoordinates(Coordinates valueCoordinates) {
		this.valueCoordinates = valueCoordinates;
	}

	/**
	 * Gets the confidence.
	 * 
	 * @return confidence
	 */
	public float getConfidence() {
		return confidence;
	}

	/**
	 * Sets the confidence.
	 * 
	 * @param confidence the new confidence
	 */
	public void setConfidence(float confidence) {
		this.confidence = confidence;
	}

	/**
	 * Comparator to sort based on X Coordinates
	 * 
	 * @param o IntersectionPoint
	 * @return int
	 */
	@Override
	public int compareTo(IntersectionPoint o) {
		// Orders ascending by x coordinate only, so two different points with the same x compare
		// as 0 even though equals stays identity-based.
		int result = 0;
		if (this == o)
			result = 0;
		else
			result = this.getxCoordinate().compareTo(o.getxCoordinate());
		return result;
	}

}
