/*
 * Stores one maximum-capacity integer behind the ProcessCapacityService getter and setter.
 */
package com.telrinex.dcma.workflows.service.impl;

import com.telrinex.dcma.workflows.service.ProcessCapacityService;

public class ProcessCapacityServiceImpl implements ProcessCapacityService {

	/**
	 * Zero until setMaxCapacity is called; any int, including a negative one, is stored unchecked.
	 */
	private int maxCapacity;

	@Override
	public int getMaxCapacity() {
		return maxCapacity;
	}

	@Override
	public void setMaxCapacity(int maxCapacity) {
		this.maxCapacity = maxCapacity;

	}

}
