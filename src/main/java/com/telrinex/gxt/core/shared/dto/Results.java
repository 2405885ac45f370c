package com.telrinex.gxt.core.shared.dto;

/**
 * This class defines all possible result of any operation (general success or failure) 
 *
 */
public enum Results {
	/**
	 * Outcome of an operation; PARTIAL_SUCCESS covers a run where only part succeeded.
	 */
	SUCCESSFUL, FAILURE, PARTIAL_SUCCESS;	
}
