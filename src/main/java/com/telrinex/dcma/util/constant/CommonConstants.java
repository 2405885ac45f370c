/*
 * Holds shared string constants: a file name separator, an underscore, on and off flags, and
 * regular expressions for priority range groups, long values and positive integers.
 */
package com.telrinex.dcma.util.constant;

public class CommonConstants {
	
	public static final String FILE_NAME_SEPARATOR = "";
	
	public static final String UNDERSCORE = "";
	
	
	//String Constants
	public static final String PRIORITY_RANGE_GROUPS_REGEX = "" 
					.intern();
	
	public static final String ON = "" 
					.intern();
	
	public static final String OFF = "" 
					.intern();
	
	public static final String LONG_REGEX = "" 
					.intern();
	
	public static final String POSITIVE_INT_REGEX = "" 
					.intern();
}
