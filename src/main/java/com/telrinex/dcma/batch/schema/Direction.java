package com.telrinex.dcma.batch.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for Direction</p>.
 * 
 */
@XmlType(name = "Direction")
@XmlEnum
public enum Direction {

	NORTH,
	EAST,
	SOUTH,
	WEST;

	public String value() {
		return name();
	}

	/**
	 * Accepts only the exact names NORTH, EAST, SOUTH or WEST. Any other text throws
	 * IllegalArgumentException.
	 */
	public static Direction fromValue(String v) {
		return valueOf(v);
	}

}
