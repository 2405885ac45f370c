package com.telrinex.dcma.core.common;

/**
 * Data types of the values of fields and plug-in settings.
 */
public enum DataType {

	/**
	 * CMISExportUtil.convert matches these names ignoring case. Types it has no case for, such as
	 * PASSWORD, stay strings.
	 */
	STRING, INTEGER, LONG, FLOAT, DOUBLE, DATE, BOOLEAN, PASSWORD, PASSWORD_DEFAULT;
}
