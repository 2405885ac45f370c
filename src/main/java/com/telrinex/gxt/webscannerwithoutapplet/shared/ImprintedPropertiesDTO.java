package com.telrinex.gxt.webscannerwithoutapplet.shared;

import java.io.Serializable;
import java.util.Map;

/**
 * Page counter, batch counter and imprint strings carried through Java serialization. The counters
 * default to 0 and the map to null.
 */
public class ImprintedPropertiesDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageCounter;

	private int batchCounter;

	private Map<String, String> imprintedStringMap;

	public ImprintedPropertiesDTO() {
		super();
	}

	/**
	 * @return the pageCounter
	 */
	public int getPageCounter() {
		return pageCounter;
	}

	/**
	 * @param pageCounter the pageCounter to set
	 */
	public void setPageCounter(final int pageCounter) {
		this.pageCounter = pageCounter;
	}

	/**
	 * @return the batchCounter
	 */
	public int getBatchCounter() {
		return batchCounter;
	}

	/**
	 * @param batchCounter the batchCounter to set
	 */
	public void setBatchCounter(final int batchCounter) {
		this.batchCounter = batchCounter;
	}

	/**
	 * @return the imprintedStringMap
	 */
	public Map<String, String> getImprintedStringMap() {
		return imprintedStringMap;
	}

	/**
	 * @param imprintedStringMap the imprintedStringMap to set
	 */
	public void setImprintedStringMap(final Map<String, String> imprintedStringMap) {
		// The map is kept as given, not copied, so the caller's later changes show through.
		this.imprintedStringMap = imprintedStringMap;
	}
}
