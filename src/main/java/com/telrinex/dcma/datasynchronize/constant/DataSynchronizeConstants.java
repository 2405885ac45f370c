package com.telrinex.dcma.datasynchronize.constant;

/**
 * The class contains constants of values used in the DataSynchronize plugin framework.
 */

public class DataSynchronizeConstants {

	/**
	 * EMPTYSTRING is a {@link String}.
	 * Constant - EMPTYSTRING
	 */
	public static final String EMPTYSTRING = "";

	/**
	 * VALUESEPARATOR is a {@link String}.
	 * Constant - VALUESEPARATOR
	 */
	public static final String VALUESEPARATOR = ";";
	public static boolean    syncEnabled=false;
}
