package com.telrinex.dcma.core.component;

/**
 * Constants shared by the components of the application.
 */
public interface ICommonConstants {

	/**
	 * Name of the group of batch settings (see ApplicationConfigProperties).
	 */
	String DCMA_BATCH = "dcma-batch";
}
