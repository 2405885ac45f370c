package com.telrinex.dcma.core.common;

import java.io.Serializable;
import java.util.Map;

/**
 * This class holds the imprinted data of batch classes.
 */
public class ImprintedDataDTO implements Serializable {

	/**
	 * The serial id of imprinted data.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is the BATCH_COUNTER for imprinted data.
	 */
	private int batchCounter;

	/**
	 * This maps holds the imprinted string to be replaced default key value fields data.
	 */
	private Map<String, String> imprintedStringMap;

	/**
	 * Getter method for batch counter.
	 * 
	 * @return {@link int} of int type.
	 */
	public int getBatchCounter() {
		return batchCounter;
	}

	/**
	 * Setter method for set batch counter.
	 * 
	 * @param batchCounter of int type.
	 */
	public void setBatchCounter(final int batchCounter) {
		this.batchCounter = batchCounter;
	}

	/**
	 * Getter method for imprinted string map.
	 * 
	 * @return {@link Map} of map type of String, String.
	 */
	public Map<String, String> getImprintedStringMap() {
		return imprintedStringMap;
	}

	/**
	 * Setter method for set imprinted data map.
	 * 
	 * @param imprintedStringMap of {@link Map} type of {@link String}, {@link String}.
	 */
	public void setImprintedStringMap(Map<String, String> imprintedStringMap) {
		this.imprintedStringMap = imprintedStringMap;
	}
}
