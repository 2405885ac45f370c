package com.telrinex.dcma.shared.enums;

/**
 * This enum allows you to expose "get" and "post" methods to the dcma.cfg.xml.
 * 
 *
 */
public enum RequestMethod {
	/**
	 * Plain constants with no stored string; name() gives the only text form.
	 */
	GET, 
	POST;
}
