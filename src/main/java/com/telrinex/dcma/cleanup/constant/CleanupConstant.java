package com.telrinex.dcma.cleanup.constant;

import com.telrinex.dcma.core.component.ICommonConstants;

/**
 * <b>Constants:</b>
 * 
 */
public interface CleanupConstant extends ICommonConstants {

	/** The clean up plugin name. */
	String CLEAN_UP_PLUGIN_NAME = "CLEANUP";

	/**
	 * One string value, "True".
	 */
	String TRUE = "True";
}
