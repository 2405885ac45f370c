/*
 * Declares one operation, generateChecksums, that takes no arguments and returns nothing.
 */
package com.telrinex.dcma.datasynchronize.service;

/**
 * DataSynchronizationService interface.
 */
public interface DataSynchronizationService {

	void generateChecksums();

}
