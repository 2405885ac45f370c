/*
 * Carries two string-to-string maps over GWT RPC to set up the web scanner screen. The setters
 * store the caller's maps themselves rather than copies, so later changes to those maps show
 * through.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

/**
 * This DTO is used to initial metaData of webscanner.
 */
public class WebScannerInitialiseMetaData implements IsSerializable {

	private Map<String, String> batchClassMap;

	private Map<String, String> batchClassPriorityMap;

	public Map<String, String> getBatchClassMap() {
		return batchClassMap;
	}

	public void setBatchClassMap(final Map<String, String> batchClassMap) {
		this.batchClassMap = batchClassMap;
	}

	public Map<String, String> getBatchClassPriorityMap() {
		return batchClassPriorityMap;
	}

	public void setBatchClassPriorityMap(final Map<String, String> batchClassPriorityMap) {
		this.batchClassPriorityMap = batchClassPriorityMap;
	}

}
