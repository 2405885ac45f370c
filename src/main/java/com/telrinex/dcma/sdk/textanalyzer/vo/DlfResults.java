/*
 * Serializable wrapper around a lazily created list of DlfResult.
 */
package com.telrinex.dcma.sdk.textanalyzer.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This Class is Java class for dlfResults element declaration.
 */

public class DlfResults implements Serializable {

	private static final long serialVersionUID = 100L;
	private List<DlfResult> dlfResultList;

	public List<DlfResult> getDlfResultList() {
		// The list is created on first access, so callers never get null and they add entries
		// straight to the returned list.
		if (dlfResultList == null) {
			dlfResultList = new ArrayList<DlfResult>();
		}
		return dlfResultList;
	}
}
