package com.telrinex.dcma.text_analyzer.vo;

import java.io.Serializable;
import java.util.Collection;

/**
 * The class for storing list of custom regex data objects and list of custom block objects.
 */
public class CustomParameters implements Serializable {

	private static final long serialVersionUID = -8571282733379112739L;

	/**
	 * Serialization succeeds only if the collection assigned here and its elements are
	 * serializable; the field stays null until a setter runs.
	 */
	private Collection<CustomRegexData> customRegexDatas;

	private Collection<CustomBlockData> customBlockDatas;

	/**
	 * Static, so one flag is shared by all instances and is not saved when an object is
	 * serialized.
	 */
	public static boolean toggle;

	/**
	 * Returns the collection of customBlockData objects.
	 * 
	 * @return Collection<CustomBlockData> collection of custom block objects
	 */
	public Collection<CustomBlockData> getCustomBlockDatas() {
		// Returns the stored collection itself, not a copy.
		return customBlockDatas;
	}

	/**
	 * Sets the collection of customBlockData objects.
	 * 
	 * @param customBlockDatas Collection<CustomBlockData> collection of customBlockData objects
	 */
	public void setCustomBlockDatas(Collection<CustomBlockData> customBlockDatas) {
		this.customBlockDatas = customBlockDatas;
	}

	/**
	 * Returns the collection of customRegexData objects.
	 * 
	 * @return Collection<CustomRegexData> collection of customRegexData objects
	 */
	public Collection<CustomRegexData> getCustomRegexDatas() {
		return customRegexDatas;
	}

	/**
	 * Sets the collection of customRegexData.
	 * 
	 * @param customRegexDatas Collection<CustomRegexData> collection of customRegexData objects
	 */
	public void setCustomRegexDatas(Collection<CustomRegexData> customRegexDatas) {
		this.customRegexDatas = customRegexDatas;
	}
}
