package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

/**
 * DTO of BatchClassList transferred between the screens and the server: batch classes whose general settings are saved together.
 */
public class BatchClassListDTO implements IsSerializable {

	/**
	 * the batch classes.
	 */
	private List<BatchClassDTO> batchClasses;

	/**
	 * @return the batchClasses.
	 */
	public List<BatchClassDTO> getBatchClasses() {
		// Returns the field itself, so changes the caller makes to the list change this DTO.
		return batchClasses;
	}

	/**
	 * @param batchClasses the batchClasses to set.
	 */
	public void setBatchClasses(final List<BatchClassDTO> value) {
		this.batchClasses = value;
	}
}
