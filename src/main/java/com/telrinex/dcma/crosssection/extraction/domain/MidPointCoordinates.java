package com.telrinex.dcma.crosssection.extraction.domain;

import com.telrinex.dcma.batch.schema.Coordinates;

import java.math.BigInteger;

/**
 * This is POJO class of MidPointCoordinates which is used as Mid Point and Header in Cross Section Extraction Module.
 * 
 * 
 */
public class MidPointCoordinates implements Comparable<MidPointCoordinates> {

	/**
	 * x Mid of this point.
	 */
	private BigInteger xMid;

	/**
	 * y mid of this point.
	 */
	private BigInteger yMid;

	/**
	 * Line DataCarrier range this point is part of.
	 */
	private Range lineDataCarrierRange;

	/**
	 * Line Index this point is present on.
	 */
	private int lineIndex;

	/**
	 * Coordinates of the parent key of this point.
	 */
	private Coordinates parentKeyCoordinates;

	/**
	 * KeyPattern
	 */
	private String keyPattern;

	/**
	 * Value of key
	 */
	private String foundKeyValue;

	/**
	 * Instantiates a new mid point coordinates.
	 */
	public MidPointCoordinates() {
	}

	/**
	 * Gets the x mid.
	 * 
	 * @return x mid
	 */
	public BigInteger getxMid() {
		return xMid;
	}

	/**
	 * Sets the x mid.
	 * 
	 * @param xMid the new x mid
	 */
	public void setxMid(BigInteger xMid) {
		// xMid is the only field compareTo reads, so changing it after insertion leaves a sorted
		// collection out of order.
		this.xMid = xMid;
	}

	/**
	 * Gets the y mid.
	 * 
	 * @return y mid
	 */
	public BigInteger getyMid() {
		return yMid;
	}

	/**
	 * Sets the y mid.
	 * 
	 * @param yMid the new y mid
	 */
	public void setyMid(BigInteger yMid) {
		this.yMid = yMid;
	}

	/**
	 * Gets the line index.
	 * 
	 * @return line index
	 */
	public int getLineIndex() {
		return lineIndex;
	}

	/**
	 * Sets the line index.
	 * 
	 * @param lineIndex the new line index
	 */
	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}

	/**
	 * Gets the line data carrier range.
	 * 
	 * @return line data carrier range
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
	 * Gets the parent key coordinates.
	 * 
	 * @return parent key coordinateas
	 */
	public Coordinates getParentKeyCoordinates() {
		return parentKeyCoordinates;
	}

	/**
	 * Sets the parent key coordinates.
	 * 
	 * @param parentKeyCoordinates the new parent key coordinates
	 */
	public void setParentKeyCoordinates(Coordinates parentKeyCoordinates) {
		this.parentKeyCoordinates = parentKeyCoordinates;
	}

	/**
	 * Gets the key pattern.
	 * 
	 * @return key pattern
	 */
	public String getKeyPattern() {
		return keyPattern;
	}

	/**
	 * Sets the key pattern.
	 * 
	 * @param keyPattern
	 */
	public void setKeyPattern(String keyPattern) {
		this.keyPattern = keyPattern;
	}

	/**
	 * Gets the foundKeyValue.
	 * 
	 * @return foundKeyValue
	 */
	public String getFoundKeyValue() {
		return foundKeyValue;
	}

	/**
	 * sets the foundKeyValue.
	 * 
	 * @param foundKeyValue
	 */
	public void setFoundKeyValue(String foundKeyValue) {
		this.foundKeyValue = foundKeyValue;
	}

	/**
	 * Comparator to sort based on X Coordinates
	 * 
	 * @param o MidPointCoordinates
	 * @return int
	 */
	@Override
	public int compareTo(MidPointCoordinates o) {
		// Orders ascending by xMid alone, so distinct mid points sharing an xMid compare as 0. A
		// sorted set or map would keep only one of them.
		int result = 0;
		if (this == o)
			result = 0;
		else
			result = this.getxMid().compareTo(o.getxMid());
		return result;
	}

}
