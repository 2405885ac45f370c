/*
 * Event that hands a list of OutputDataCarrierDTO objects to its handlers, keeping the list
 * reference rather than a copy.
 */
package com.telrinex.gxt.admin.client.event;

import com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO;
import com.google.web.bindery.event.shared.binder.GenericEvent;

import java.util.List;

public class ReloadAdvKVPPGridEvent extends GenericEvent {

	/**
	 * Package-private, so classes in this package can also read it directly.
	 */
	List<OutputDataCarrierDTO> outputDtos;

	public ReloadAdvKVPPGridEvent(List<OutputDataCarrierDTO> outputDtos) {
		super();
		this.outputDtos = outputDtos;
	}

	public List<OutputDataCarrierDTO> getOutputDtos() {
		return outputDtos;
	}

}
