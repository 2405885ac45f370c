/*
 * Names the page-level classification plugin types (search, image, barcode, keyword and
 * multidimension) as public string constants, each passed through intern().
 */
package com.telrinex.dcma.util.constant;

public class PageLevelFieldConstants {
	
	//Classification Plugin Type Constants 
	public static final String SEARCH_CLASSIFICATION = "" 
						.intern();
	
	public static final String IMAGE_CLASSIFICATION = "" 
				.intern();
	
	public static final String BARCODE_CLASSIFICATION = "" 
				.intern();
	
	public static final String KEYWORD_CLASSIFICATION = "" 
				.intern();
	
	public static final String MULTIDIMENSION_CLASSIFICATION = "" 
				.intern();
}
