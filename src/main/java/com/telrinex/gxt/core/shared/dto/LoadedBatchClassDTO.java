/*
 * Bundles a loaded batch class with a map of global document types keyed by string, so a single
 * GWT RPC reply can carry both.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

public class LoadedBatchClassDTO implements IsSerializable {
	
	private BatchClassDTO batchClassDTO;
	/**
	 * The map is stored and returned as given, not copied, and stays null until set.
	 */
	private Map<String, GlobalDocumentTypeDTO> globalDocTypes;

	public BatchClassDTO getBatchClassDTO() {
		return batchClassDTO;
	}


	public void setBatchClassDTO(BatchClassDTO batchClassDTO) {
		this.batchClassDTO = batchClassDTO;
	}


	public Map<String, GlobalDocumentTypeDTO> getGlobalDocTypes() {
		return globalDocTypes;
	}


	public void setGlobalDocTypes(Map<String, GlobalDocumentTypeDTO> globalDocTypes) {
		this.globalDocTypes = globalDocTypes;
	}


	
}
