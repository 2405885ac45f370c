/*
 * Serializable container for three Integer-keyed maps of BigInteger primes, written to disk by
 * PrimeGenerator.
 */
package com.telrinex.dcma.secure.generator;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class PrimeHolder implements Serializable {

	/**
	 * This value must match the one in any stored file, or deserializing that file fails.
	 */
	private static final long serialVersionUID = 1402591334119327480L;
	
	/**
	 * Static fields are not serialized, so this string is not stored in the file.
	 */
	private static final String verison = "2020.1.06";

	/**
	 * The initial capacities match the entry counts PrimeGenerator puts in each map. The setters
	 * replace the whole map reference.
	 */
	private Map<Integer, BigInteger> pMap = new HashMap<Integer, BigInteger>(31);	// For Binary Keys
	private Map<Integer, BigInteger> qMap = new HashMap<Integer, BigInteger>(10);	// For Fixed Keys
	private Map<Integer, BigInteger> eMap = new HashMap<Integer, BigInteger>(12);	// For Fixed Keys

	public Map<Integer, BigInteger> getpMap() {
		return pMap;
	}

	public void setpMap(Map<Integer, BigInteger> pMap) {
		this.pMap = pMap;
	}

	public Map<Integer, BigInteger> getqMap() {
		return qMap;
	}

	public void setqMap(Map<Integer, BigInteger> qMap) {
		this.qMap = qMap;
	}

	public Map<Integer, BigInteger> geteMap() {
		return eMap;
	}

	public void seteMap(Map<Integer, BigInteger> eMap) {
		this.eMap = eMap;
	}

	public static String getVerison() {
		return verison;
	}

}
