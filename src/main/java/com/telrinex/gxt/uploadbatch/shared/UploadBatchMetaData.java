/*
 * Carries two string-to-string maps between client and server through GWT RPC, which the
 * IsSerializable marker allows; each setter keeps the very map reference it is given, and each
 * getter returns null until its setter runs.
 */
package com.telrinex.gxt.uploadbatch.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

public class UploadBatchMetaData implements IsSerializable {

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
