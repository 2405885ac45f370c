package com.telrinex.dcma.shared.enums;

/**
 * This enum allows you to expose "xml" and "json" methods to the dcma.cfg.xml.
 * 
 *
 */
public enum ResponseType {
	/**
	 * Plain constants; name() gives "XML" or "JSON" with no separate value.
	 */
	XML, 
	JSON;
	
}
