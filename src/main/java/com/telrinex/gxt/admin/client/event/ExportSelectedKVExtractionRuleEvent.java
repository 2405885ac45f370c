/*
 * Event carrying the KV extraction rules chosen for export together with the batch class and field
 * type identifiers; the constructor stores the list reference as passed and sets both identifiers
 * through their setters, and every field stays replaceable afterwards.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class ExportSelectedKVExtractionRuleEvent extends GenericEvent {

	private List<KVExtractionDTO> kvExtractionDTOList;

	private String batchClassIdentifier;
	
	private String fieldTypeIdentifier;

	public ExportSelectedKVExtractionRuleEvent(final List<KVExtractionDTO> kvExtractionDTOList, final String batchClassIdentifier,
			final String fieldTypeIdentifier) {
		this.kvExtractionDTOList = kvExtractionDTOList;
		setBatchClassIdentifier(batchClassIdentifier);
		setFieldTypeIdentifier(fieldTypeIdentifier);
	}

	public List<KVExtractionDTO> getKvExtractionDTOList() {
		return kvExtractionDTOList;
	}

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Replaces the list reference; nothing is copied or checked.
	 */
	public void setKvExtractionDTOList(List<KVExtractionDTO> kvExtractionDTOList) {
		this.kvExtractionDTOList = kvExtractionDTOList;

	}

	public void setBatchClassIdentifier(String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	public void setFieldTypeIdentifier(String fieldTypeIdentifier) {
		this.fieldTypeIdentifier = fieldTypeIdentifier;
	}
	
	public String getFieldTypeIdentifier() {
		return fieldTypeIdentifier;
	}


}
