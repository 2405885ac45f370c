package com.telrinex.dcma.kvfinder.data;

import com.telrinex.dcma.batch.schema.Coordinates;

import java.io.Serializable;

/**
 * POJO for Zonal key parameters
 *
 */
public class ZonalKeyParameters implements Serializable {
	
/**
	 * Serial version id.
	 */
	private static final long serialVersionUID = 1L;

/** 
 * Line Index
 */
private int lineIndex;

/** 
 * Key Coordinates
 */
private Coordinates keyCoordinates;

/**
 * Key pattern
 */
private String keyPattern;

/**
 * Distance of the key from the specified zone
 */
private double distanceFromZone;

/**
 * The text corresponding to the key
 */
private String key;


	/**
	 * Constructor to initialize the class parameters
	 * @param lineIndex
	 * @param keyCoordinates
	 * @param keyPattern
	 */
	public ZonalKeyParameters(int lineIndex, Coordinates keyCoordinates,
			String keyPattern) {		
		this.lineIndex = lineIndex;
		this.keyCoordinates = keyCoordinates;
		this.keyPattern = keyPattern;
	}
	
	
	/**
	 * Constructor to initialize the class parameters
	 * @param lineIndex
	 * @param keyCoordinates
	 * @param keyPattern
	 * @param key
	 */
	public ZonalKeyParameters(int lineIndex, Coordinates keyCoordinates,
			String keyPattern, String key) {		
		this.lineIndex = lineIndex;
		this.keyCoordinates = keyCoordinates;
		this.keyPattern = keyPattern;
		this.key = key;
	}


	/**
	 * This function returns the line index 
	 * @return int lineIndex
	 */
	public int getLineIndex() {
		return lineIndex;
	}

	/**
	 * @param lineIndex
	 */
	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}

	/**
	 * This function returns the key coordinates
	 * @return Coordinates keyCoordinates
	 */
	public Coordinates getKeyCoordinates() {
		return keyCoordinates;
	}

	/**
	 * This function sets the key coordinates
	 * @param keyCoordinates
	 */
	public void setKeyCoordinates(Coordinates keyCoordinates) {
		this.keyCoordinates = keyCoordinates;
	}

	/**
	 * This function returns the key pattern
	 * @return String keyPattern
	 */
	public String getKeyPattern() {
		return keyPattern;
	}

	/**
	 * This function sets the key pattern
	 * @param keyPattern
	 */
	public void setKeyPattern(String keyPattern) {
		this.keyPattern = keyPattern;
	}

	/**
	 * This function returns the distance of the key from the specified zone
	 * @return double distanceFromZone
	 */
	public double getDistanceFromZone() {
		return distanceFromZone;
	}

	/**
	 * This function sets the distance of the key from the specified zone
	 * @param distanceFromZone
	 */
	public void setDistanceFromZone(double distanceFromZone) {
		this.distanceFromZone = distanceFromZone;
	}

	/**
	 * This function returns the key value as text
	 * @return String key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * This function sets the key value as text
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
	}
}
