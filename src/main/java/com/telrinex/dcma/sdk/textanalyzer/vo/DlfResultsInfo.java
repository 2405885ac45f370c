/*
 * Serializable wrapper around a lazily created list of DlfResultInfo entries.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This Class is Java class for DlfResultsInfo element declaration.
 */

public class DlfResultsInfo implements Serializable {

	private static final long serialVersionUID = 100L;
	private List<DlfResultInfo> dlfResultInfoList;

	public List<DlfResultInfo> getDlfResultInfoList() {
		// The list is created on first access, so callers never see null and they add entries
		// directly to the returned list.
		if (dlfResultInfoList == null) {
			dlfResultInfoList = new ArrayList<DlfResultInfo>();
		}
		return dlfResultInfoList;
	}

}
