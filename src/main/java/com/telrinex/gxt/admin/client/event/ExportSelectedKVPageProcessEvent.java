/*
 * Event carrying the KV page process entries chosen for export and the identifier of their batch
 * class.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class ExportSelectedKVPageProcessEvent extends GenericEvent {

	/**
	 * Final, so the list reference is fixed at construction; the same list the sender passed is
	 * kept, and only the identifier can be replaced.
	 */
	private final List<KVPageProcessDTO> kvPageProcessDTOList;

	private String batchClassIdentifier;

	public ExportSelectedKVPageProcessEvent(final List<KVPageProcessDTO> kvPageProcessDTOList, final String batchClassIdentifier) {
		this.kvPageProcessDTOList = kvPageProcessDTOList;
		setBatchClassIdentifier(batchClassIdentifier);
	}

	public List<KVPageProcessDTO> getKvPageProcessDTOList() {
		return kvPageProcessDTOList;
	}

	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	public void setBatchClassIdentifier(String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

}
