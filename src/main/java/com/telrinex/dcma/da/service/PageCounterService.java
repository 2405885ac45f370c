package com.telrinex.dcma.da.service;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

/**
 * Service of the imprinter page counters of the scanning hosts.
 */
public interface PageCounterService {

	/**
	 * @param hostName {@link String}
	 * @return true when the host has a page counter
	 * @throws DCMAApplicationException when the counter cannot be read
	 */
	boolean exists(String hostName) throws DCMAApplicationException;

	/**
	 * @param hostName {@link String}
	 * @return the page counter of the host, 0 when it has none
	 * @throws DCMAApplicationException when the counter cannot be read
	 */
	int getPageCounterValue(String hostName) throws DCMAApplicationException;

	/**
	 * Creates the page counter of the host.
	 * 
	 * @param hostName {@link String}
	 * @param counter int starting value
	 * @throws DCMAApplicationException when the counter cannot be written
	 */
	void create(String hostName, int counter) throws DCMAApplicationException;

	/**
	 * Sets the page counter of the host, creating it when it has none.
	 * 
	 * @param hostName {@link String}
	 * @param counter int
	 */
	void updateCounter(String hostName, int counter);
}
