package com.telrinex.dcma.workflows.service;

/**
 * Holds how many batch processes this server runs at most.
 */
public interface ProcessCapacityService {

	/**
	 * @return int the maximum number of batch processes
	 */
	int getMaxCapacity();

	/**
	 * @param maxCapacity int the maximum number of batch processes
	 */
	void setMaxCapacity(int maxCapacity);
}
