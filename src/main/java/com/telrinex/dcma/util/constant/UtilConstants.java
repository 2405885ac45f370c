/*
 * Gathers constants for utility code: encoding and file names, a plugin XML backup switch, session
 * attribute keys, image metadata node names, unit factors and Portfolio PDF error messages;
 * interface fields are implicitly public, static and final.
 */
package com.telrinex.dcma.util.constant;

import java.io.File;

public interface UtilConstants {

	final char DOT = '.';

	final String PROPERTIES = "properties";

	final String UTF8_ENCODING = "UTF8";

	final String EMPTY_CONSTANTS = "";

	public static final String UNKNOWN_EXT = ".unknown";

	public static final String PLUGIN_BACK_UP_XML_SWITCH = "backup.plugin_batch_xml_backup_switch";
	
	public static final String OFF_PROPERTY = "OFF";
	
	public static final String SPACE=" ";
	
	/**
	 * Wraps the dictionaries folder name in the platform separator, so on Unix it ends in
	 * /dictionaries/.
	 */
	public static final String DICTIONARIES = "" + File.separator
			+ "dictionaries" + File.separator;
	
	/**
	 * A point is 1/72 inch, so a 612-point width is 8.5 inches.
	 */
	public static final float POINTS_PER_INCH = 72.0f;

	public static final double INCH_PER_MM = 25.45f;

	/**
	 * Standard Image I/O metadata format name; its Dimension node holds HorizontalPixelSize and
	 * VerticalPixelSize children, each giving millimetres per pixel in its value attribute.
	 */
	public static final String IMAGE_META_DATA_INFO_NODE_NAME = "javax_imageio_1.0";

	public static final String DIMENSION_IMAGE_TAG = "Dimension";

	public static final String HORIZONTAL_PIXEL_IAMGE_SIZE_TAG = "HorizontalPixelSize";

	public static final String VERTICAL_PIXEL_IAMGE_SIZE_TAG = "VerticalPixelSize";

	public static final String VALUE_IMAGE_TAG = "value";
	
	public static final String ERROR_PORTFOLIO_PDF_LOGGING = "An exception occurred reading an internal document within the Portfolio PDF. Only PDF file types are supported and can be processed as part of a Portfolio PDF. All other file types will be ignored.";

	public static final String ERROR_PORTFOLIO_PDF_UI = "An exception occurred while validating Portfolio PDF page count. Only PDF file types are supported as part of a Portfolio PDF. All other file types will be ignored.";
	
	public static final String USERNAME_ATTRIBUTE_KEY = "userName";
	
	public static final String IS_SUPER_ADMIN = "isSuperAdmin";
	
	public static final String IS_OAUTH_SUPER_ADMIN = "isOAuthSuperAdmin";
	
	public static final String IS_OAUTH_ENABLED = "isOAuthEnabled";
	
	public static final String SESSION_USER_GROUPS_KEY = "userGroup";

	public static final String UTF_8_ENCODING = "UTF-8";
}
