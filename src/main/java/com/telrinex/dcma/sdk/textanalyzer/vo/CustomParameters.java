/*
 * Serializable bundle carrying the custom regex definitions and custom block definitions as two
 * independent collections.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import java.io.Serializable;
import java.util.Collection;

public class CustomParameters implements Serializable {

	private static final long serialVersionUID = -8571282733379112739L;

	private Collection<CustomRegexData> customRegexDatas;

	private Collection<CustomBlockData> customBlockDatas;

	public Collection<CustomBlockData> getCustomBlockDatas() {
		return customBlockDatas;
	}

	public void setCustomBlockDatas(Collection<CustomBlockData> customBlockDatas) {
		this.customBlockDatas = customBlockDatas;
	}

	public Collection<CustomRegexData> getCustomRegexDatas() {
		return customRegexDatas;
	}

	/**
	 * Stores the given collection reference as is, so later changes by the caller show through
	 * this object.
	 */
	public void setCustomRegexDatas(Collection<CustomRegexData> customRegexDatas) {
		this.customRegexDatas = customRegexDatas;
	}

}
